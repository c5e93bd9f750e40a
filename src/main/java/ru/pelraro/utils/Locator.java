/*
 * Keeps one service locator per application context. The locator is created on first request and
 * filled with a navigation intent factory and an image loader, keyed by their classes. Callers
 * then fetch a service by its class.
 */
package ru.pelraro.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import ru.pelraro.imageloader.ImageLoader;
import ru.pelraro.logic.navigation.NavigationIntentFactory;

/**
 * One service locator per application, holding the app's services by type.
 */
public class Locator {
    /**
     * Weak keys let an entry go once its application context is no longer otherwise reachable.
     */
    private static final Map<Context, Locator> LOCATORS = new WeakHashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();

    private Locator(Context appContext) {
        services.put(NavigationIntentFactory.class, new NavigationIntentFactory(appContext));
        services.put(ImageLoader.class, new ImageLoader());
    }

    /**
     * Synchronized so two first calls cannot build two locators for one application. Every context
     * is mapped to its application context, so all activities of one app share a locator.
     */
    public static synchronized Locator from(Context context) {
        Context appContext = context.getApplicationContext();
        Locator locator = LOCATORS.get(appContext);
        if (locator == null) {
            locator = new Locator(appContext);
            LOCATORS.put(appContext, locator);
        }
        return locator;
    }

    public <T> T locate(Class<T> type) {
        // A class that was never registered yields null.
        return type.cast(services.get(type));
    }
}
