/*
 * Applies edit actions on meta threads through the data manager, one folder per item. It then runs
 * onChanged once so the list can reload.
 */
package ru.pelraro.ui.fragments.mailbox;

import java.util.List;

import ru.pelraro.data.entities.MetaThread;
import ru.pelraro.logic.cmd.MarkOperation;
import ru.pelraro.logic.content.MailItem;
import ru.pelraro.logic.content.impl.CommonDataManager;

/**
 * Deletes and marks the mail of meta threads in the store, then tells the list to reload.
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
            // Each item must be a MetaThread; any other MailItem fails the cast before onChanged
            // runs.
            dataManager.deleteFolderMessages(((MetaThread) item).getFolderId());
        }
        // Runs once after the loop, even for an empty list.
        onChanged.run();
    }

    public void markItems(MarkOperation operation, List<MailItem<?>> items) {
        // Every operation other than UNREAD_UNSET sets unread to true; UNREAD_UNSET marks the
        // folders read.
        boolean unread = operation != MarkOperation.UNREAD_UNSET;
        for (MailItem<?> item : items) {
            dataManager.setFolderUnread(((MetaThread) item).getFolderId(), unread);
        }
        onChanged.run();
    }
}
