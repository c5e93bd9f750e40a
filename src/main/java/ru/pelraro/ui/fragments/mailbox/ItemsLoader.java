package ru.pelraro.ui.fragments.mailbox;

import ru.pelraro.logic.event.EventRegistry;
import ru.pelraro.logic.folders.items.ItemsParams;

/**
 * Loads a list's pages for its controller.
 */
public interface ItemsLoader {
    /**
     * Sets what the list shows and loads its first page.
     */
    void setParams(ItemsParams<?> params);

    /**
     * Ties the loads to the lifetime of the host that owns this registry.
     */
    void reattach(EventRegistry registry);

    /**
     * Reloads what the list shows, from the top.
     */
    void refresh();

    void load(int offset);
}
