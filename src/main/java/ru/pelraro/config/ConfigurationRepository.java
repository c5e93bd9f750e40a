/*
 * Reads the app's configuration from a private preferences file and wraps it in small immutable
 * objects. Each getConfiguration call reads the empty-state flag and the audience set again, so
 * later preference writes show up only in configurations read afterwards.
 */
package ru.pelraro.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Set;

/**
 * The app's configuration, kept in the "configuration" preferences.
 */
public class ConfigurationRepository {
    public static final String PREFS = "configuration";
    public static final String KEY_EMPTY_STATE_ENABLED = "empty_state_enabled";
    /** The names of the experiment audiences this user is in, a string set. */
    public static final String KEY_AUDIENCES = "audiences";
    private final SharedPreferences prefs;

    private ConfigurationRepository(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Opens the preferences in private mode. Each call makes a new repository over the same file.
     */
    public static ConfigurationRepository from(Context context) {
        return new ConfigurationRepository(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE));
    }

    public Configuration getConfiguration() {
        // When a key is missing, the defaults are an empty state that is disabled and no
        // audiences.
        return new Configuration(new EmptyStateConfig(prefs.getBoolean(KEY_EMPTY_STATE_ENABLED, false)),
                prefs.getStringSet(KEY_AUDIENCES, Collections.<String>emptySet()));
    }

    /**
     * Holds the values read at one moment. Its fields are final and have getters only.
     */
    public static class Configuration {
        private final EmptyStateConfig emptyStateConfig;
        private final Set<String> audiences;

        Configuration(EmptyStateConfig emptyStateConfig, Set<String> audiences) {
            this.emptyStateConfig = emptyStateConfig;
            this.audiences = audiences;
        }

        public EmptyStateConfig getEmptyStateConfig() {
            return emptyStateConfig;
        }

        public Set<String> getAudiences() {
            return audiences;
        }
    }

    /**
     * Holds only the on/off flag for the empty state.
     */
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
