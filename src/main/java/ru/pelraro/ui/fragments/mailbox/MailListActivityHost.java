/*
 * An activity that can tell whether its mail list is currently visible.
 */
package ru.pelraro.ui.fragments.mailbox;

public interface MailListActivityHost {
    boolean isListVisible();
}
