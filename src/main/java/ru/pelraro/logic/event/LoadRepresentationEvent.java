/*
 * A StoreEvent that reads one message by id and folder from the mail store off the main thread,
 * and then passes it, or null, to the owner's onRepresentationLoaded.
 */
package ru.pelraro.logic.event;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.header.HeaderInfo;

/**
 * Loads one message as stored (null when the store does not have it in that folder).
 */
public class LoadRepresentationEvent<T extends LoadRepresentationEvent.Listener> extends StoreEvent<T, MailMessage> {
    private final Params params;

    public LoadRepresentationEvent(T owner, Params params) {
        super(owner);
        this.params = params;
    }

    @Override
    protected MailMessage load(CommonDataManager store) {
        return store.getMessage(params.getMessageId(), params.getFolderId());
    }

    @Override
    protected void deliver(T owner, MailMessage message) {
        owner.onRepresentationLoaded(message);
    }

    public interface Listener {
        void onRepresentationLoaded(MailMessage message);
    }

    /**
     * Params is a HeaderInfo, so two Params with the same id and folder are equal and hash alike,
     * which EventRegistry relies on when an extra is part of its key.
     */
    public static class Params extends HeaderInfo {
        public Params(long messageId, String folderId) {
            super(messageId, folderId);
        }
    }
}
