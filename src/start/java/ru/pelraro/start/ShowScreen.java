/*
 * Prepares preferences and starts one activity under Robolectric, then lays its window out at 1080
 * by 1920. It walks the view tree and prints what a user would read, then prints the analytics
 * logger's captured log lines. Audiences and the experiment choice are written with commit before
 * the activity is built, so they are already stored when it is created.
 */
package ru.pelraro.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.mail.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;

import static org.robolectric.Shadows.shadowOf;

import ru.pelraro.analytics.LogEventLogger;
import ru.pelraro.config.ConfigurationRepository;

/**
 * Starts an activity as the host does (-Dactivity=CLASS, else the package's launch intent), then
 * prints the texts of its visible views (an empty list and the empty-state image as such) and what the stand-in analytics
 * logger wrote. Before that it puts the user's experiment audiences (-Daudiences=NAME,...) into the configuration
 * and, with -Dchoice=true|false, the stored experiment choice (else it is rolled).
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen {

    @Test
    public void show() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String audiences = System.getProperty("audiences", "");
        if (!audiences.isEmpty()) {
            // split drops trailing empty names but keeps inner ones, and the set removes
            // duplicates. So "a,,b" gives a, an empty name and b, while "a,b," gives a and b.
            app.getSharedPreferences(ConfigurationRepository.PREFS, 0).edit().putStringSet(
                    ConfigurationRepository.KEY_AUDIENCES, new HashSet<>(Arrays.asList(audiences.split(",")))).commit();
        }
        String choice = System.getProperty("choice");
        if (choice != null) {
            // Boolean.parseBoolean gives true only for "true" in any letter case. Any other
            // -Dchoice value stores false.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putBoolean("experiment_enabled", Boolean.parseBoolean(choice)).commit();
        }
        String name = System.getProperty("activity", "");
        // Without -Dactivity the package's launch intent is used. A given name must be a full
        // class name, and it is set on the app's own package.
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        if (intent == null) {
            throw new IllegalStateException("No -Dactivity=CLASS and no launcher activity in the manifest");
        }
        // Loads the class named by the intent's component. asSubclass throws ClassCastException if
        // that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work posted to the main looper during setup before the tree is read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // A RecyclerView adds its rows only when laid out, so without this measure and layout
        // every list would print as empty.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        System.out.println("== " + type.getName() + " shows:");
        print(root);
        System.out.println("== analytics logger wrote:");
        // ShadowLog captures android.util.Log output, so the logger's lines can be read back by
        // its tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogEventLogger.TAG)) {
            System.out.println("  " + item.msg);
        }
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so an empty input prints its placeholder. A
            // view with neither text nor hint prints nothing.
            CharSequence shown = TextUtils.isEmpty(text.getText()) ? text.getHint() : text.getText();
            if (!TextUtils.isEmpty(shown)) {
                System.out.println("  " + shown);
            }
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() == 0) {
            System.out.println("  (an empty list)");
        } else if (view.getId() == R.id.animation_image) {
            System.out.println("  [empty-state image]");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
