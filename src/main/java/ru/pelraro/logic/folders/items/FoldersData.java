package ru.pelraro.logic.folders.items;

import java.util.List;

import ru.pelraro.data.entities.MetaThread;
import ru.pelraro.logic.folders.CountProvider;

/**
 * The meta threads shown in a folder's list; the count is the number of their rows.
 */
public class FoldersData implements CountProvider {
    private final List<MetaThread> metaThreads;

    public FoldersData(List<MetaThread> metaThreads) {
        this.metaThreads = metaThreads;
    }

    public List<MetaThread> getMetaThreads() {
        return metaThreads;
    }

    @Override
    public int getCount() {
        return metaThreads.size();
    }
}
