package ru.pelraro.data.entities;

import ru.pelraro.logic.content.MailItem;

/**
 * The mail of one meta-thread folder (one category), shown as one row in its parent folder's list.
 */
public class MetaThread implements MailItem<String> {
    private final String folderId;
    private final String name;
    private final int count;

    public MetaThread(String folderId, String name, int count) {
        this.folderId = folderId;
        this.name = name;
        this.count = count;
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
}
