/*
 * Loads pages of mail items, together with meta thread folder data, for the params' container.
 * Each fetch disposes the running load and calls onStart, then reads both on the io scheduler. On
 * the main thread it delivers items and then folders, and doFinally calls onStop. setParams must
 * come first; until then every fetch logs a warning and does nothing. refresh reloads from offset
 * 0 at least as many items as were last delivered.
 */
package ru.pelraro.ui.fragments.mailbox;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import ru.pelraro.logic.event.EventRegistry;
import ru.pelraro.logic.event.ItemsCallback;
import ru.pelraro.logic.folders.items.FoldersData;
import ru.pelraro.logic.folders.items.ItemsParams;
import ru.pelraro.logic.folders.items.ItemsSource;
import ru.pelraro.logic.usecase.ItemsUpdate;
import ru.pelraro.util.log.Log;

/**
 * Reads pages of the params' folder through the ItemsSource off the main thread and hands them to
 * the callback on the main thread, between onStart and onStop. A new load replaces a running one.
 */
public class ItemsLoaderImpl implements ItemsLoader {
    private static final Log LOG = Log.getLog(ItemsLoaderImpl.class);
    public static final int PAGE_SIZE = 20;
    private final ItemsSource source;
    private final ItemsCallback callback;
    private ItemsParams<?> params;
    private EventRegistry registry;
    /**
     * Starts as an already disposed Disposable, so the first fetch can dispose it without a null
     * check.
     */
    private Disposable running = Disposable.disposed();
    /**
     * End of the last delivered page (offset plus size); refresh uses it as its limit.
     */
    private int loadedCount;

    public ItemsLoaderImpl(ItemsSource source, ItemsCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void setParams(ItemsParams<?> params) {
        this.params = params;
        load(0);
    }

    @Override
    public void reattach(EventRegistry registry) {
        this.registry = registry;
        // The current load, even a finished one, is handed to the new registry at once; later
        // loads are tracked in fetch.
        registry.track(running);
    }

    @Override
    public void refresh() {
        // Example: after a page at offset 20 with 20 items, loadedCount is 40, so refresh fetches
        // offset 0 with limit 40. With nothing loaded yet, the limit is PAGE_SIZE.
        fetch(0, Math.max(PAGE_SIZE, loadedCount));
    }

    @Override
    public void load(int offset) {
        fetch(offset, PAGE_SIZE);
    }

    private void fetch(int offset, int limit) {
        if (params == null) {
            LOG.w("No items params yet: nothing to load");
            return;
        }
        // A newer load cancels the older one, so a late older page is never delivered over it.
        // Disposing also runs the old doFinally, so the old onStop comes before the new onStart.
        running.dispose();
        String folderId = String.valueOf(params.getContainerId());
        callback.onStart();
        // Both reads run inside the Page constructor, on the io thread.
        running = Single.fromCallable(() -> new Page(source, folderId, offset, limit))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(callback::onStop)
                .subscribe(this::deliver, error -> LOG.e("Unable to load folder " + folderId, error));
        if (registry != null) {
            registry.track(running);
        }
    }

    private void deliver(Page page) {
        // Example: a page at offset 20 with 15 items sets loadedCount to 35.
        loadedCount = page.items.getOffset() + page.items.getItems().size();
        callback.onItemsLoaded(page.items);
        callback.onFoldersLoaded(page.folders);
    }

    private static class Page {
        final ItemsUpdate items;
        final FoldersData folders;

        /**
         * Two blocking reads, run in order. If either throws, the Single fails and the error is
         * only logged.
         */
        Page(ItemsSource source, String folderId, int offset, int limit) {
            items = source.loadItems(folderId, offset, limit);
            folders = source.loadMetaThreads(folderId);
        }
    }
}
