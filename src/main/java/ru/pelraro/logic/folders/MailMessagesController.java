/*
 * Builds the mailbox list from a mail adapter with the meta-thread adapter hosted ahead of it, and
 * loads the folder's mail page by page as the RecyclerView scrolls. The controller is its own
 * ItemsCallback. onItemsLoaded merges each page into the adapter's rows and records hasMore, which
 * gates loadNextPage. onFoldersLoaded sets the meta threads and switches the list between EMPTY
 * and ITEMS.
 */
package ru.pelraro.logic.folders;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.dependencies.AppDependencies;
import ru.pelraro.logic.content.MailItem2;
import ru.pelraro.logic.event.ItemsCallback;
import ru.pelraro.logic.folders.items.FoldersData;
import ru.pelraro.logic.folders.items.ItemsParams;
import ru.pelraro.logic.usecase.FilterState;
import ru.pelraro.logic.usecase.HeaderUpdate;
import ru.pelraro.logic.usecase.ItemsUpdate;
import ru.pelraro.ui.fragments.adapter.AdapterHost;
import ru.pelraro.ui.fragments.adapter.MailMessagesAdapter;
import ru.pelraro.ui.fragments.adapter.PagingController;
import ru.pelraro.ui.fragments.mailbox.AnimationHolder;
import ru.pelraro.ui.fragments.mailbox.EditModeController;
import ru.pelraro.ui.fragments.mailbox.MailListStateManager;
import ru.pelraro.ui.fragments.mailbox.MailboxFragment;
import ru.pelraro.ui.fragments.mailbox.emptystate.EmptyStateDelegate;
import ru.pelraro.ui.fragments.mailbox.plates.PlateController;

/**
 * The mailbox's controller: the app's adapter after the folder's meta threads, loaded page by page from the mail
 * store; the list is EMPTY when the folder has neither mail nor meta threads.
 */
public class MailMessagesController extends BaseMessagesController<String> implements ItemsCallback {
    /**
     * Added to the RecyclerView in the constructor and removed again in destroy.
     */
    private final PagingController pagingController = new PagingController(this);
    /**
     * Stays false until the first page arrives, so no next page is requested before then.
     */
    private boolean hasMore;

    public MailMessagesController(MailboxFragment fragment, SwipeRefreshLayout refreshLayout, String folderId,
                                  EditModeController editMode) {
        super(fragment, fragment, refreshLayout, new EmptyListCallbacks(), null, editMode, folderId, fragment,
                fragment.requireActivity());
        // The listener and the adapter refer to each other, so the listener gets the adapter
        // through setCounters once both exist.
        SelectionCountingListener selectionListener = new SelectionCountingListener(fragment);
        MailMessagesAdapter adapter = new MailMessagesAdapter(getContext(), getDataSource(), selectionListener,
                new AppDependencies(), new PlateController());
        selectionListener.setCounters(Collections.singletonList(adapter));
        adapter.setMailFragment(fragment);
        // Wrapping the meta-thread adapter in an AdapterHost puts its rows ahead of the mail rows.
        initAdapters(adapter, new AdapterHost<>(getMetaThreadAdapter()));
        setupItemsLoading(this);
        getRecyclerView().addOnScrollListener(pagingController);
    }

    @Override
    protected EmptyStateDelegate createStateDelegate(AnimationHolder animationHolder) {
        return new EmptyStateDelegate();
    }

    @Override
    protected ItemsParams<?> createItemsParams(String folderId, boolean useStateDelegate) {
        return new ItemsParams<>(folderId);
    }

    @Override
    public void loadNextPage() {
        // When no further page is known the base is never asked, so scrolling past the last page
        // loads nothing.
        if (hasMore) {
            super.loadNextPage();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removing the listener stops scrolling from requesting pages after destroy.
        getRecyclerView().removeOnScrollListener(pagingController);
    }

    @Override
    public void onStart() {
        showRefresh();
    }

    @Override
    public void onStop() {
        hideRefresh();
    }

    @Override
    public void onItemsLoaded(ItemsUpdate response) {
        hasMore = response.hasMore();
        List<MailItem2<?>> items = new ArrayList<>();
        Set<Object> ids = new HashSet<>();
        // At offset 0 the page replaces the list. At a later offset the current rows are kept and
        // their ids are collected, so the page is appended; for example, rows 1 to 20 followed by
        // a page 20, 21 keep id 20 only once.
        if (response.getOffset() > 0) {
            items.addAll(getAdapter().getMailItems());
            for (MailItem2<?> item : items) {
                ids.add(item.getId());
            }
        }
        // A row already in the list (mail that arrived since moved it to the next page) is not added again.
        for (MailMessage message : response.getItems()) {
            // Set.add returns false for an id already seen, which also drops an id repeated within
            // the page itself.
            if (ids.add(message.getId())) {
                items.add(message);
            }
        }
        getAdapter().setMailMessages(items);
    }

    @Override
    public void onFoldersLoaded(FoldersData folders) {
        getMetaThreadAdapter().setMetaThreads(folders.getMetaThreads());
        // getCount is the meta-thread count, so with 0 mail rows and 2 meta threads the list shows
        // ITEMS, and only 0 and 0 gives EMPTY.
        boolean empty = getAdapter().getItemCount() == 0 && folders.getCount() == 0;
        setListState(empty ? MailListStateManager.State.EMPTY : MailListStateManager.State.ITEMS, null);
    }

    /**
     * Count, header and selection updates need no reaction here.
     */
    @Override
    public void onCountLoaded(FilterState response) {
    }

    @Override
    public void onHeaderLoaded(HeaderUpdate response) {
    }

    @Override
    public void onSelectionChanged(boolean hasSelectedItems) {
    }
}
