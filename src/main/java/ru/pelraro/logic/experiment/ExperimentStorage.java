/*
 * Persists one boolean under a fixed key in the default shared preferences, so a saved choice
 * outlives the process.
 */
package ru.pelraro.logic.experiment;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the rolled choice in the default shared preferences, so later runs reuse it.
 */
class ExperimentStorage implements Randomizer.Storage {
    private static final String KEY = "experiment_enabled";
    private final SharedPreferences preferences;

    ExperimentStorage(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void save(boolean isEnabled) {
        preferences.edit().putBoolean(KEY, isEnabled).apply();
    }

    @Override
    public boolean hasSaved() {
        return preferences.contains(KEY);
    }

    @Override
    public boolean load() {
        // false comes back both for a saved false and for no saved value at all; hasSaved tells
        // the two apart.
        return preferences.getBoolean(KEY, false);
    }
}
