package ru.pelraro.data.entities;

import ru.pelraro.logic.content.MailItem;

/**
 * The mail of one meta-thread folder (one category), shown as one row in its parent folder's list.
 */
public class MetaThread implements MailItem<String> {
    private final String folderId;
    private final String name;
    private final int count;
    private final int unreadCount;

    public MetaThread(String folderId, String name, int count, int unreadCount) {
        this.folderId = folderId;
        this.name = name;
        this.count = count;
        this.unreadCount = unreadCount;
    }

    @Override
    public String getId() {
        return folderId;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
