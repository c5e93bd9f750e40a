/*
 * A StoreEvent that reads the folders of one type from the mail store off the main thread and
 * hands the list to the owner's onRealFoldersLoaded on the main thread.
 */
package ru.pelraro.logic.event;

import java.util.List;

import ru.pelraro.data.entities.Folder;
import ru.pelraro.logic.content.impl.CommonDataManager;

/**
 * Loads the real folders (not meta-thread folders) of one type.
 */
public class LoadRealFoldersEvent<T extends LoadRealFoldersEvent.Listener> extends StoreEvent<T, List<Folder>> {
    /**
     * Kept so the load can use it later, when it runs on an IO thread.
     */
    private final String type;

    public LoadRealFoldersEvent(T owner, String type) {
        super(owner);
        this.type = type;
    }

    @Override
    protected List<Folder> load(CommonDataManager store) {
        return store.getRealFolders(type);
    }

    @Override
    protected void deliver(T owner, List<Folder> folders) {
        owner.onRealFoldersLoaded(folders);
    }

    public interface Listener {
        void onRealFoldersLoaded(List<Folder> folders);
    }
}
