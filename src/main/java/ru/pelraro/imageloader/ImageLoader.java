package ru.pelraro.imageloader;

/**
 * Loads images into list rows; found through Locator.
 */
public class ImageLoader {
}
