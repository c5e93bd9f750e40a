package ru.pelraro.app;

import android.app.Application;

import ru.pelraro.analytics.AnalyticTracker;
import ru.pelraro.analytics.LogEventLogger;
import ru.pelraro.analytics.MailAnalytics;

/**
 * The app: creates the one analytics object and installs the event logger.
 */
public class MailApplication extends Application {
    private MailAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        analytics = new MailAnalytics(new AnalyticTracker());
        analytics.initEventLogger(new LogEventLogger());
    }

    public MailAnalytics getAnalytics() {
        return analytics;
    }
}
