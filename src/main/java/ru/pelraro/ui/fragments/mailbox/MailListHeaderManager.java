package ru.pelraro.ui.fragments.mailbox;

public interface MailListHeaderManager {
    /**
     * The header shown above a mail list.
     */
    class Header {
    }
}
