/*
 * Supplies one count; SelectionCountingListener sums these across providers.
 */
package ru.pelraro.logic.folders;

public interface CountProvider {
    int getCount();
}
