package ru.pelraro.analytics;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is outside the app: writes each event (name, type,
 * params) to the log under the tag "Analytics".
 */
public class LogEventLogger implements EventLogger {
    public static final String TAG = "Analytics";

    @Override
    public void logEvent(Event event) {
        Log.i(TAG, event.toString());
    }
}
