package ru.pelraro.ui.fragments.mailbox;

import java.util.Collections;
import java.util.List;

import ru.pelraro.data.entities.MetaThread;
import ru.pelraro.logic.cmd.MarkOperation;
import ru.pelraro.logic.content.MailItem;
import ru.pelraro.logic.content.impl.CommonDataManager;

/**
 * Deletes and marks the mail of list items in the store, then tells the list to reload.
 */
public class EditModeController {
    private final CommonDataManager dataManager;
    private final Runnable onChanged;

    public EditModeController(CommonDataManager dataManager, Runnable onChanged) {
        this.dataManager = dataManager;
        this.onChanged = onChanged;
    }

    public void deleteItems(List<MailItem<?>> items) {
        for (MailItem<?> item : items) {
            if (item instanceof MetaThread) {
                dataManager.deleteFolderMessages(((MetaThread) item).getFolderId());
            } else {
                dataManager.deleteMessages(Collections.singletonList((Long) item.getId()));
            }
        }
        onChanged.run();
    }

    public void markItems(MarkOperation operation, List<MailItem<?>> items) {
        boolean unread = operation != MarkOperation.UNREAD_UNSET;
        for (MailItem<?> item : items) {
            if (item instanceof MetaThread) {
                dataManager.setFolderUnread(((MetaThread) item).getFolderId(), unread);
            } else {
                dataManager.setUnread(Collections.singletonList((Long) item.getId()), unread);
            }
        }
        onChanged.run();
    }
}
