package ru.pelraro.logic.content;

/**
 * The data source of the mail lists.
 */
public interface ContentProvider {
}
