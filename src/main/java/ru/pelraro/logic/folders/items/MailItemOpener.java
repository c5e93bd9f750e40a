package ru.pelraro.logic.folders.items;

import ru.pelraro.logic.content.MailItem;
import ru.pelraro.logic.folders.HeaderInfoListener;

/**
 * Opens a list's mail by handing its header info to the listener.
 */
public class MailItemOpener {
    private final HeaderInfoCreator creator = new HeaderInfoCreator();

    public void openMailItem(MailItem<?> item, int position, ItemsParams<?> params, HeaderInfoListener listener) {
        listener.onHeaderInfo(creator.create(item, params));
    }
}
