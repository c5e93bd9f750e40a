/*
 * Creates loading events for a host by asking the host's event registry for an event of the
 * requested class. Each method passes the event class, an extra value and a lambda that builds the
 * event from the owner and that extra. The host type must be both an event owner and that event's
 * listener.
 */
package ru.pelraro.logic.event;

import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.ui.dialogs.EventOwnerDialog;
import ru.pelraro.ui.fragments.mailbox.EventOwnerFragment;

public class EventFactory implements EventFactoryContract {
    @Override
    public <T extends EventOwnerDialog & LoadRealFoldersEvent.Listener> LoadRealFoldersEvent<T> createLoadRealFolders(T host, String type) {
        return host.getEventRegistry().obtainEvent(host, LoadRealFoldersEvent.class, null,
                (owner, extra) -> new LoadRealFoldersEvent<>(owner, type));
    }

    @Override
    public <T extends EventOwnerFragment & LoadHeaderInfoEvent.Listener> LoadHeaderInfoEvent<T> createLoadHeaderInfo(T host, HeaderInfo headerInfo) {
        return host.getEventRegistry().obtainEvent(host, LoadHeaderInfoEvent.class, headerInfo,
                (owner, extra) -> new LoadHeaderInfoEvent<>(owner, extra));
    }

    @Override
    public <T extends EventOwnerFragment & CalculateCounterEvent.Listener> CalculateCounterEvent<T> createCalculateCounter(T host) {
        return host.getEventRegistry().obtainEvent(host, CalculateCounterEvent.class, null,
                (owner, extra) -> new CalculateCounterEvent<>(owner));
    }

    @Override
    public <T extends EventOwnerFragment & LoadRepresentationEvent.Listener> LoadRepresentationEvent<T> createLoadRepresentation(T host, long messageId, String folderId) {
        return host.getEventRegistry().obtainEvent(host, LoadRepresentationEvent.class, new LoadRepresentationEvent.Params(messageId, folderId),
                (owner, extra) -> new LoadRepresentationEvent<>(owner, extra));
    }
}
