package ru.pelraro.dependencies;

/**
 * The app-wide dependencies handed to the mail adapters.
 */
public class AppDependencies {
}
