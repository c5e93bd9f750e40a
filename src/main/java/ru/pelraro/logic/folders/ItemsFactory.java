/*
 * Creates ItemsParams from the same flag as BaseMessagesController.createItemsParams.
 */
package ru.pelraro.logic.folders;

import ru.pelraro.logic.folders.items.ItemsParams;

public interface ItemsFactory {
    ItemsParams<?> createItems(boolean useStateDelegate);
}
