package ru.pelraro.logic.usecase;

/**
 * An update of a list's folder header, as ItemsCallback names it.
 */
public class HeaderUpdate {
}
