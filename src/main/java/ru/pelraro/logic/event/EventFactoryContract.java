package ru.pelraro.logic.event;

import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.ui.dialogs.EventOwnerDialog;
import ru.pelraro.ui.fragments.mailbox.EventOwnerFragment;

/**
 * Creates the events that load from the mail store for a host, which is also the events' owner.
 */
public interface EventFactoryContract {
    <T extends EventOwnerDialog & LoadRealFoldersEvent.Listener> LoadRealFoldersEvent<T> createLoadRealFolders(T host, String type);

    <T extends EventOwnerFragment & LoadHeaderInfoEvent.Listener> LoadHeaderInfoEvent<T> createLoadHeaderInfo(T host, HeaderInfo headerInfo);

    <T extends EventOwnerFragment & CalculateCounterEvent.Listener> CalculateCounterEvent<T> createCalculateCounter(T host);

    <T extends EventOwnerFragment & LoadRepresentationEvent.Listener> LoadRepresentationEvent<T> createLoadRepresentation(T host, long messageId, String folderId);
}
