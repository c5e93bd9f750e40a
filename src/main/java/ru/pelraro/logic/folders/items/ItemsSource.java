package ru.pelraro.logic.folders.items;

import java.util.List;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.usecase.ItemsUpdate;

/**
 * Reads a folder's list from the mail store: a page of its mail and its meta threads. Blocking: call
 * it off the main thread.
 */
public class ItemsSource {
    private final CommonDataManager store;

    public ItemsSource(CommonDataManager store) {
        this.store = store;
    }

    public ItemsUpdate loadItems(String folderId, int offset, int limit) {
        // One more than asked tells whether a next page exists.
        List<MailMessage> page = store.getMessages(folderId, offset, limit + 1);
        boolean hasMore = page.size() > limit;
        return new ItemsUpdate(offset, hasMore ? page.subList(0, limit) : page, hasMore);
    }

    public FoldersData loadMetaThreads(String folderId) {
        return new FoldersData(store.getMetaThreads(folderId));
    }
}
