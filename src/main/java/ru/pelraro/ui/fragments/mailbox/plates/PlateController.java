package ru.pelraro.ui.fragments.mailbox.plates;

/**
 * Controls the plates shown in a mail list.
 */
public class PlateController {
}
