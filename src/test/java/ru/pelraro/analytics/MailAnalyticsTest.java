/*
 * Checks that MailAppDependencies hands out the same analytics instance for the application and
 * its application context. It also checks that a banner click reaches the installed logger exactly
 * once, as a radar ACTION event with its params.
 */
package ru.pelraro.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MailAnalyticsTest {

    @Test
    public void eventReachesTheLoggerOnceWithItsParams() {
        Context context = RuntimeEnvironment.getApplication();
        MailAnalytics analytics = MailAppDependencies.analytics(context);
        assertSame(analytics, MailAppDependencies.analytics(context.getApplicationContext()));
        List<Event> logged = new ArrayList<>();
        analytics.initEventLogger(logged::add);

        analytics.onMyTargetBannerClick(3, 1, "mt", "p42", "native");

        assertEquals(1, logged.size());
        Event event = logged.get(0);
        assertEquals("Ad_List_MT_Click", event.getName());
        assertEquals(Analytics.Type.ACTION, event.getType());
        assertTrue(event.isRadar());
        // The position goes in as the int 3 but is expected as the string "3", while mediation
        // stays the int 1. placementId is expected among the dynamic params.
        assertEquals("3", event.getParams().get("position"));
        assertEquals(1, event.getParams().get("mediation"));
        assertEquals("p42", event.getDynamicParams().get("placementId"));
    }
}
