package ru.pelraro.ui.fragments.adapter.mailholders.viewtype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.pelraro.logic.content.MailItem2;
import ru.pelraro.ui.fragments.adapter.holders.MailMessageViewHolder;
import ru.pelraro.ui.fragments.adapter.holders.types.MailMessageHolderType;

/**
 * One look of a mail row: inflates it, makes its holder from the adapter's holder type and binds items.
 */
public interface ViewType<H extends MailMessageHolderType, VH extends MailMessageViewHolder, I extends MailItem2<?>> {
    View inflate(LayoutInflater inflater);

    VH createHolder(ViewGroup parent, H holderType);

    void onHolderCreated(VH holder, ViewGroup parent);

    void onRecycled(VH holder);

    void bindHeader(View view, VH holder, I item, int position);

    void bind(View view, VH holder, I item, int position);
}
