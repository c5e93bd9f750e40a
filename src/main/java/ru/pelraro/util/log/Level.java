/*
 * Log levels in declaration order V, D, I, which Log compares to filter messages.
 */
package ru.pelraro.util.log;

public enum Level {
    V,
    D,
    I
}
