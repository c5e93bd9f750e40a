package ru.pelraro.ui.fragments.adapter.holders;

import android.view.View;

import ru.pelraro.ui.fragments.view.quickactions.QuickActionAdapter;

/**
 * A mail row's holder, which remembers the view type it was made for.
 */
public class MailMessageViewHolder extends QuickActionAdapter.QuickActionHolder {
    private int holderType;

    public MailMessageViewHolder(View itemView) {
        super(itemView);
    }

    public int getHolderType() {
        return holderType;
    }

    public void setHolderType(int holderType) {
        this.holderType = holderType;
    }
}
