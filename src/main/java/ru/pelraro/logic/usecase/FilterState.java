package ru.pelraro.logic.usecase;

/**
 * The counts of a folder's mail: all of it and the unread part.
 */
public class FilterState {
    private final int count;
    private final int unreadCount;

    public FilterState(int count, int unreadCount) {
        this.count = count;
        this.unreadCount = unreadCount;
    }

    public int getCount() {
        return count;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
