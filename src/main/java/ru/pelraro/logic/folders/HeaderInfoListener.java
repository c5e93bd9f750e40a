/*
 * Receives a HeaderInfo; openMailItem passes one on to the mail item opener.
 */
package ru.pelraro.logic.folders;

import ru.pelraro.logic.header.HeaderInfo;

public interface HeaderInfoListener {
    void onHeaderInfo(HeaderInfo header);
}
