package ru.pelraro.logic.usecase;

/**
 * The filter state of a folder's list, as ItemsCallback and FilterListener name it.
 */
public class FilterState {
}
