/*
 * Declares a type that can be handed a MailsDecoration to keep.
 */
package ru.pelraro.ui.fragments.mailbox.decoration;

import ru.pelraro.ui.fragments.mailbox.MailsDecoration;

public interface DecorationHolder {
    void setDecoration(MailsDecoration decoration);
}
