/*
 * Receives the items loader's lifecycle and results: start and stop, loaded items, counts, header
 * and folders, and selection changes. BaseMessagesController hands an implementation to
 * ItemsLoaderImpl.
 */
package ru.pelraro.logic.event;

import ru.pelraro.logic.folders.items.FoldersData;
import ru.pelraro.logic.usecase.FilterState;
import ru.pelraro.logic.usecase.HeaderUpdate;
import ru.pelraro.logic.usecase.ItemsUpdate;

public interface ItemsCallback {
    void onStart();

    void onStop();

    void onItemsLoaded(ItemsUpdate response);

    void onCountLoaded(FilterState response);

    void onHeaderLoaded(HeaderUpdate response);

    void onSelectionChanged(boolean hasSelectedItems);

    void onFoldersLoaded(FoldersData foldersData);
}
