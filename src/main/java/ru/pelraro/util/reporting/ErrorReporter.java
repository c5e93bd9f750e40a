/*
 * Writes an event's errors and messages to the device log under one fixed tag, each line prefixed
 * with the event name and followed by the details in parentheses. sendError logs at error level
 * with the throwable, and sendMessage logs at warning level.
 */
package ru.pelraro.util.reporting;

import android.content.Context;
import android.util.Log;

/**
 * Reports errors of one event to the device log under the tag "ErrorReporter".
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private final String event;

    private ErrorReporter(String event) {
        this.event = event;
    }

    public static ErrorReporter forEvent(Context context, String event) {
        return new ErrorReporter(event);
    }

    public void sendError(String message, Throwable error, ErrorDetails details) {
        // For event "sync", message "failed" and details "Package: x", the line is "sync: failed
        // (Package: x)".
        Log.e(TAG, event + ": " + message + " (" + details + ")", error);
    }

    public void sendMessage(String message, ErrorDetails details) {
        Log.w(TAG, event + ": " + message + " (" + details + ")");
    }
}
