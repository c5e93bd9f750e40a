/*
 * No-op ListCallbacks for a controller that ignores position, empty and selection events, as
 * MailMessagesController passes to its base.
 */
package ru.pelraro.logic.folders;

import java.util.List;

import ru.pelraro.logic.content.MailListItem;

/**
 * List callbacks that do nothing.
 */
public class EmptyListCallbacks implements BaseMessagesController.ListCallbacks {
    @Override
    public void onPositionChanged(long position) {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onItemsSelected(List<MailListItem<?>> list) {
    }
}
