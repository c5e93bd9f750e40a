package ru.pelraro.logic.usecase;

import java.util.List;

import ru.pelraro.data.entities.MailMessage;

/**
 * A loaded page of a folder's mail: replaces the list when offset is 0, else is appended to it.
 */
public class ItemsUpdate {
    private final int offset;
    private final List<MailMessage> items;
    private final boolean hasMore;

    public ItemsUpdate(int offset, List<MailMessage> items, boolean hasMore) {
        this.offset = offset;
        this.items = items;
        this.hasMore = hasMore;
    }

    public int getOffset() {
        return offset;
    }

    public List<MailMessage> getItems() {
        return items;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
