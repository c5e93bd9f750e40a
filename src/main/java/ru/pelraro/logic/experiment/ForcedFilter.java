/*
 * Wraps another filter with an override read once from the default shared preferences at
 * construction. If the key is present, its boolean decides accept or deny for every call. If it is
 * absent, isAccepted defers to the wrapped filter on each call.
 */
package ru.pelraro.logic.experiment;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class ForcedFilter implements FilterSource {
    private final FilterSource fallback;
    private final ForceMode forceMode;

    public ForcedFilter(Context context, FilterSource fallback) {
        this.fallback = fallback;
        forceMode = readForceMode(context);
    }

    private ForceMode readForceMode(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // contains is checked first because getBoolean's default of false cannot tell an absent
        // key from a stored false. The three-way mode keeps "not set" distinct from "deny".
        if (preferences.contains("force_filter_accept")) {
            if (preferences.getBoolean("force_filter_accept", false)) {
                return ForceMode.FORCE_ACCEPT;
            } else {
                return ForceMode.FORCE_DENY;
            }
        } else {
            return ForceMode.DO_NOT_FORCE;
        }
    }

    @Override
    public boolean isAccepted() {
        switch (forceMode) {
            case FORCE_ACCEPT:
                return true;
            case FORCE_DENY:
                return false;
            case DO_NOT_FORCE:
            default:
                return fallback.isAccepted();
        }
    }

    private enum ForceMode {
        FORCE_DENY, FORCE_ACCEPT, DO_NOT_FORCE
    }
}
