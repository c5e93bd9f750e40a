package ru.pelraro.snackbar;

/**
 * A screen that can show snackbars.
 */
public interface SnackbarHost {
}
