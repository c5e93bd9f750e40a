/*
 * Lists the mark operations for mail; its only constant is UNREAD_UNSET.
 */
package ru.pelraro.logic.cmd;

public enum MarkOperation {
    UNREAD_UNSET
}
