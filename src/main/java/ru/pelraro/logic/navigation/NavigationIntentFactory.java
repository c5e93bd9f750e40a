package ru.pelraro.logic.navigation;

import android.content.Context;
import android.content.Intent;

/**
 * Makes the app's intents for an action whose name is the string resource.
 */
public class NavigationIntentFactory {
    private final Context context;

    public NavigationIntentFactory(Context context) {
        this.context = context;
    }

    public Intent createIntent(int actionResId) {
        return new Intent(context.getString(actionResId)).setPackage(context.getPackageName());
    }
}
