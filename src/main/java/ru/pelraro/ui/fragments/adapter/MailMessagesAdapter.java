/*
 * Supplies the base mail adapter with its row view types and its header matcher. Each of the four
 * type factories returns a RowType over the same mail_list_item layout, and the types differ only
 * in whether the avatar and snippet views are visible. A row is the header when it is a
 * MailMessage with the header info's message id and folder id, and RowType binds that row as
 * selected.
 */
package ru.pelraro.ui.fragments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.mail.R;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.dependencies.AppDependencies;
import ru.pelraro.logic.content.ContentProvider;
import ru.pelraro.logic.content.MailItem2;
import ru.pelraro.logic.content.OnMailItemSelectedListener;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.ui.fragments.MailFragment;
import ru.pelraro.ui.fragments.adapter.holders.MailMessageViewHolder;
import ru.pelraro.ui.fragments.adapter.holders.SelectableViewHolder;
import ru.pelraro.ui.fragments.adapter.holders.types.MailMessageHolderType;
import ru.pelraro.ui.fragments.adapter.mailholders.viewtype.ViewType;
import ru.pelraro.ui.fragments.mailbox.MailboxFragment;
import ru.pelraro.ui.fragments.mailbox.plates.PlateController;

/**
 * The app's mail list adapter: its four view types share one row layout and differ in showing the avatar and the
 * snippet; the header row is the mail that the header info names.
 */
public class MailMessagesAdapter extends BaseMailMessagesAdapter<MailMessagesAdapter.RowHolder> {

    public MailMessagesAdapter(Context context, ContentProvider contentProvider, OnMailItemSelectedListener selectionListener,
                               AppDependencies appDependencies, PlateController plateController) {
        super(context, contentProvider, selectionListener, appDependencies, plateController);
    }

    @Override
    protected void onFragmentChanged(MailFragment mailFragment) {
        // Only a MailboxFragment is kept; any other MailFragment sets the mailbox fragment to
        // null.
        setMailboxFragment(mailFragment instanceof MailboxFragment ? (MailboxFragment) mailFragment : null);
    }

    @Override
    protected ViewType createDefaultType(int position) {
        return new RowType(false, false);
    }

    @Override
    protected ViewType createAvatarType(int position) {
        return new RowType(true, false);
    }

    @Override
    protected ViewType createSnippetType(int position) {
        return new RowType(false, true);
    }

    @Override
    protected ViewType createSnippetAvatarType(int position) {
        return new RowType(true, true);
    }

    @Override
    protected ItemMatcher<MailItem2<?>> createHeaderMatcher(HeaderInfo headerInfo) {
        // The id is compared as a number and the folder with equals; items that are not a
        // MailMessage never match.
        return item -> item instanceof MailMessage && ((MailMessage) item).getId() == headerInfo.getMessageId()
                && ((MailMessage) item).getFolderId().equals(headerInfo.getFolderId());
    }

    @Override
    protected RowHolder createHolder(ViewGroup parent, int index) {
        return new RowHolder(parent);
    }

    @Override
    protected boolean isHeaderItem(MailItem2<?> item) {
        return getHeaderMatcher().matches(item);
    }

    public static class RowHolder extends MailMessageViewHolder implements MailMessageHolderType, SelectableViewHolder {
        final TextView sender;
        final TextView subject;
        final TextView snippet;
        final View avatar;

        RowHolder(View itemView) {
            super(itemView);
            // The four row views are looked up once here, so bind does not search the row each
            // time.
            sender = itemView.findViewById(R.id.mail_sender);
            subject = itemView.findViewById(R.id.mail_subject);
            snippet = itemView.findViewById(R.id.mail_snippet);
            avatar = itemView.findViewById(R.id.mail_avatar);
        }
    }

    static class RowType implements ViewType<RowHolder, RowHolder, MailMessage> {
        private final boolean avatar;
        private final boolean snippet;

        /**
         * avatar and snippet set the visibility of those views once per holder. snippet also
         * decides whether bind fills in the snippet text; for example, RowType(true, false) shows
         * the avatar and hides the snippet.
         */
        RowType(boolean avatar, boolean snippet) {
            this.avatar = avatar;
            this.snippet = snippet;
        }

        @Override
        public View inflate(LayoutInflater inflater) {
            // Inflated without a parent, so the layout's root layout params are not applied at
            // this point.
            return inflater.inflate(R.layout.mail_list_item, null);
        }

        @Override
        public RowHolder createHolder(ViewGroup parent, RowHolder holder) {
            // The holder that the adapter's createHolder built is used as it is.
            return holder;
        }

        @Override
        public void onHolderCreated(RowHolder holder, ViewGroup parent) {
            // Visibility is fixed per holder here, since each holder belongs to one view type;
            // bind never changes it.
            holder.avatar.setVisibility(avatar ? View.VISIBLE : View.GONE);
            holder.snippet.setVisibility(snippet ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onRecycled(RowHolder holder) {
            // Clears the header highlight so a recycled row does not come back selected.
            holder.itemView.setSelected(false);
        }

        @Override
        public void bindHeader(View view, RowHolder holder, MailMessage item, int position) {
            // Binding as a normal row first resets selection to false, so setSelected(true) has to
            // come after it.
            bind(view, holder, item, position);
            view.setSelected(true);
        }

        @Override
        public void bind(View view, RowHolder holder, MailMessage item, int position) {
            view.setSelected(false);
            holder.sender.setText(item.getFrom());
            holder.subject.setText(item.getSubject());
            // Types without a snippet clear the text, so the view never shows an earlier snippet.
            holder.snippet.setText(snippet ? item.getSnippet() : null);
        }
    }
}
