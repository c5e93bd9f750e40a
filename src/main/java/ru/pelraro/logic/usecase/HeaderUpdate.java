package ru.pelraro.logic.usecase;

import ru.pelraro.data.entities.Folder;

/**
 * The folder a list shows, for its header (null when the store has no such folder).
 */
public class HeaderUpdate {
    private final Folder folder;

    public HeaderUpdate(Folder folder) {
        this.folder = folder;
    }

    public Folder getFolder() {
        return folder;
    }
}
