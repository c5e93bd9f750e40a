/*
 * Shows a list's empty state by swapping visibility between the list and an image. EMPTY shows the
 * image and hides the list; any other state does the reverse. attach must run before setState or
 * showPlate, because both use the list and image it stores.
 */
package ru.pelraro.ui.fragments.mailbox.emptystate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ru.pelraro.logic.folders.PulsePlateItem;
import ru.pelraro.ui.fragments.MailList;
import ru.pelraro.ui.fragments.adapter.MailsAdapterWrapper;
import ru.pelraro.ui.fragments.mailbox.MailListStateManager;

/**
 * Shows a list's empty state as a picture in place of the list (a tap on it refreshes), and shows plates above it.
 */
public class EmptyStateDelegate implements MailListStateManager {
    private MailList list;
    private ImageView image;
    private State state;

    public void attach(MailList list, MailsAdapterWrapper<?> adapter, Host host, ImageView image) {
        this.list = list;
        this.image = image;
        // The adapter is set only when it differs, so reattaching with the same adapter leaves the
        // list alone.
        if (list.getAdapter() != adapter) {
            list.setAdapter(adapter);
        }
        image.setOnClickListener(v -> host.refresh());
    }

    public void showPlate(PulsePlateItem item, boolean isSuccess) {
        // The plate goes into the image's parent, so the image must already sit in a ViewGroup.
        item.show((ViewGroup) image.getParent());
        // Only a successful plate hides the image; otherwise its visibility stays as setState left
        // it.
        if (isSuccess) {
            image.setVisibility(View.GONE);
        }
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public void setState(State state) {
        this.state = state;
        boolean empty = state == State.EMPTY;
        image.setVisibility(empty ? View.VISIBLE : View.GONE);
        list.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public interface Host {
        void refresh();
    }
}
