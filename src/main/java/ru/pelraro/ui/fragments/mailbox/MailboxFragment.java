/*
 * Fragment that builds one folder's mail list in onViewCreated. It makes a MailMessagesController
 * for the folder argument, gives it the decoration, the state delegate and itself as adapter
 * listener, and wires pull-to-refresh to refreshList. Clicks and long clicks drive the adapter's
 * selection, and onSelectionChanged keeps selection mode on while any item is selected. The
 * selection is saved as the adapter's state list and reapplied after recreation, once the list
 * reaches ITEMS. controller is null until onViewCreated, which is why onSaveInstanceState checks
 * it.
 */
package ru.pelraro.ui.fragments.mailbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.my.mail.R;

import java.io.Serializable;

import ru.pelraro.logic.content.MailItem2;
import ru.pelraro.logic.content.OnMailItemSelectedListener;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.folders.HeaderInfoListener;
import ru.pelraro.logic.folders.MailMessagesController;
import ru.pelraro.logic.folders.items.InteractorFactory;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.snackbar.SnackbarHost;
import ru.pelraro.ui.fragments.MailFragment;
import ru.pelraro.ui.fragments.MailList;
import ru.pelraro.ui.fragments.adapter.BaseMailMessagesAdapter;
import ru.pelraro.ui.fragments.mailbox.decoration.DecorationHolder;

/**
 * One folder's mail list: a tap opens a mail (its row becomes the header), or toggles it while mail is selected; a
 * long press selects a mail. The selection is kept across recreation.
 */
public class MailboxFragment extends MailFragment implements MailListHost, DecorationHolder, SnackbarHost, AnimationHolder,
        HeaderInfoListener, OnMailItemSelectedListener {
    private static final String ARG_FOLDER = "folder";
    private static final String KEY_SELECTION = "selection";
    private MailMessagesController controller;

    public static MailboxFragment newInstance(String folderId) {
        MailboxFragment fragment = new MailboxFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FOLDER, folderId);
        fragment.setArguments(args);
        return fragment;
    }

    public MailMessagesController getController() {
        return controller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mailbox, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        MailList list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The lambda reads the controller field when it runs, not now, so it works even though
        // controller is assigned on the next line.
        EditModeController editMode = new EditModeController(CommonDataManager.from(requireContext()), () -> controller.refreshList());
        controller = new MailMessagesController(this, refreshLayout, requireArguments().getString(ARG_FOLDER), editMode);
        controller.setDecoration(new MailsDecoration(requireContext()));
        controller.attachStateDelegate(this);
        controller.setAdapterListener(this);
        // Must come after controller exists, because the restore adds a listener to it.
        restoreSelection(savedInstanceState == null ? null : savedInstanceState.getSerializable(KEY_SELECTION));
        refreshLayout.setOnRefreshListener(controller::refreshList);
        controller.onControllerWillBeRecreated();
        controller.onControllerApplied();
    }

    /**
     * The saved selection is applied once, when the items are back.
     */
    private void restoreSelection(Serializable selection) {
        if (selection != null) {
            controller.addListener(new MailListStateListener() {
                // Kept per listener. Once enableSelection returns true, later state changes do
                // nothing; if it returns false, the next ITEMS state tries again.
                private boolean applied;

                @Override
                public void onStateChanged(MailListStateManager.State state) {
                    if (!applied && state == MailListStateManager.State.ITEMS) {
                        applied = controller.getAdapter().enableSelection((BaseMailMessagesAdapter.StateList) selection);
                    }
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved for an empty list, so that restore has no selection to apply.
        if (controller != null && controller.getAdapter().getCount() > 0) {
            outState.putSerializable(KEY_SELECTION, controller.getAdapter().getStateList());
        }
    }

    @Override
    public void onDestroyView() {
        // The controller is torn down with the view; the next onViewCreated makes a new one.
        controller.destroy();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(int position) {
        BaseMailMessagesAdapter<?> adapter = controller.getAdapter();
        MailItem2<?> item = adapter.getItem(position);
        // In selection mode a tap toggles the item, comparing ids as strings as
        // SelectionDecoration does. A selected item is deselected and any other is selected.
        if (controller.isSelectionEnabled()) {
            boolean selected = adapter.getSelectedIds().contains(item.getId().toString());
            adapter.select(item, !selected, true, SelectionChangedReason.UNKNOWN);
        } else {
            controller.openMailItem(item, position, this);
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        BaseMailMessagesAdapter<?> adapter = controller.getAdapter();
        // A long press only ever selects, never deselects, and returns true to consume the press.
        adapter.select(adapter.getItem(position), true, true, SelectionChangedReason.UNKNOWN);
        return true;
    }

    @Override
    public void onHeaderInfo(HeaderInfo header) {
        controller.getAdapter().setHeaderInfo(header);
    }

    @Override
    public void onSelectionChanged(int prevCount, int newCount, SelectionChangedReason reason, boolean isFullCount) {
        // Example: deselecting the last selected item gives newCount 0, which turns selection off,
        // so the next tap opens mail again.
        controller.setSelectionEnabled(newCount > 0);
    }

    @Override
    public void onActionsChanged(boolean status) {
    }

    @Override
    public void setDecoration(MailsDecoration decoration) {
    }

    @Override
    public InteractorFactory getInteractorFactory() {
        // Builds a new InteractorFactory on every call.
        return new InteractorFactory(requireContext());
    }

    @Override
    public FragmentActivity getLifecycleActivity() {
        // getActivity returns null when the fragment is not attached, unlike requireActivity in
        // finish.
        return getActivity();
    }

    @Override
    public void finish() {
        requireActivity().finish();
    }
}
