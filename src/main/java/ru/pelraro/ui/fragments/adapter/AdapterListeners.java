/*
 * Groups listener interfaces; FlagStateListener reports a flag state together with an empty-folder
 * mode.
 */
package ru.pelraro.ui.fragments.adapter;

public interface AdapterListeners {
    interface FlagStateListener {
        void onFlagStateChanged(boolean flagged, boolean emptyFolderMode);
    }
}
