/*
 * Plate kinds; only SUCCESS exists, and each Plate carries one.
 */
package ru.pelraro.portal.plate;

public enum Type {
    SUCCESS
}
