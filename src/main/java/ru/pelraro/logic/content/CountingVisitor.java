package ru.pelraro.logic.content;

/**
 * Counts the messages an item stands for: one per mail.
 */
public class CountingVisitor {
    public int visit(MailItem2<?> item) {
        return 1;
    }
}
