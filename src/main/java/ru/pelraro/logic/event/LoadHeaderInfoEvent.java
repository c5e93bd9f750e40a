package ru.pelraro.logic.event;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.header.HeaderInfo;

/**
 * Loads the header of the mail that a HeaderInfo names (null when the store no longer has it).
 */
public class LoadHeaderInfoEvent<T extends LoadHeaderInfoEvent.Listener> extends StoreEvent<T, MailMessage> {
    private final HeaderInfo headerInfo;

    public LoadHeaderInfoEvent(T owner, HeaderInfo headerInfo) {
        super(owner);
        this.headerInfo = headerInfo;
    }

    @Override
    protected MailMessage load(CommonDataManager store) {
        return store.getMessage(headerInfo.getMessageId(), headerInfo.getFolderId());
    }

    @Override
    protected void deliver(T owner, MailMessage header) {
        owner.onHeaderLoaded(header);
    }

    public interface Listener {
        void onHeaderLoaded(MailMessage header);
    }
}
