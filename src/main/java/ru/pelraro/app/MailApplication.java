package ru.pelraro.app;

import android.app.Application;

import ru.pelraro.analytics.AnalyticTracker;
import ru.pelraro.analytics.LogEventLogger;
import ru.pelraro.analytics.MailAnalyticsKt;

/**
 * The app: creates the one analytics object and installs the event logger.
 */
public class MailApplication extends Application {
    private MailAnalyticsKt analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        analytics = new MailAnalyticsKt(new AnalyticTracker());
        analytics.initEventLogger(new LogEventLogger());
    }

    public MailAnalyticsKt getAnalytics() {
        return analytics;
    }
}
