package ru.pelraro.logic.folders.items;

import ru.pelraro.logic.content.MailItem;
import ru.pelraro.logic.header.HeaderInfo;

/**
 * Names a list's mail for the header: its message id in the folder that the list shows.
 */
public class HeaderInfoCreator {
    public HeaderInfo create(MailItem<?> item, ItemsParams<?> params) {
        return new HeaderInfo(((Number) item.getId()).longValue(), String.valueOf(params.getContainerId()));
    }
}
