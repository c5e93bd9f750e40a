package ru.pelraro.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's configuration, kept in the "configuration" preferences.
 */
public class ConfigurationRepository {
    public static final String PREFS = "configuration";
    public static final String KEY_EMPTY_STATE_ENABLED = "empty_state_enabled";
    private final SharedPreferences prefs;

    private ConfigurationRepository(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static ConfigurationRepository from(Context context) {
        return new ConfigurationRepository(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE));
    }

    public Configuration getConfiguration() {
        return new Configuration(new EmptyStateConfig(prefs.getBoolean(KEY_EMPTY_STATE_ENABLED, false)));
    }

    public static class Configuration {
        private final EmptyStateConfig emptyStateConfig;

        Configuration(EmptyStateConfig emptyStateConfig) {
            this.emptyStateConfig = emptyStateConfig;
        }

        public EmptyStateConfig getEmptyStateConfig() {
            return emptyStateConfig;
        }
    }

    public static class EmptyStateConfig {
        private final boolean enabled;

        EmptyStateConfig(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
