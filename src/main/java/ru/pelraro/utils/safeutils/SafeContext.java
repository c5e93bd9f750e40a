/*
 * Wraps a context so that registering and unregistering a receiver come back as deferred
 * operations. Nothing touches the context until execute is called on the returned operation.
 */
package ru.pelraro.utils.safeutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Context calls that may fail, run by execute(); an unregister of a receiver that is not registered is ignored.
 */
public class SafeContext {
    private final Context context;

    private SafeContext(Context context) {
        this.context = context;
    }

    public static SafeContext from(Context context) {
        return new SafeContext(context);
    }

    public Operation registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return () -> {
            // From API level 33 a receiver registration must state whether the receiver is
            // exported. These receivers are registered as not exported to other apps.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        };
    }

    public Operation unregisterReceiver(BroadcastReceiver receiver) {
        return () -> {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered. Catching it lets this operation run twice, or before any
            // registration, without failing.
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException notRegistered) {
                // nothing to undo
            }
        };
    }

    public interface Operation {
        void execute();
    }
}
