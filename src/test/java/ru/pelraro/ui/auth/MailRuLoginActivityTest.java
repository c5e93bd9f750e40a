package ru.pelraro.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.my.mail.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.analytics.Event;
import ru.pelraro.analytics.MailAppDependencies;

@RunWith(RobolectricTestRunner.class)
public class MailRuLoginActivityTest {

    @Test
    public void showsOneFlowAndReportsWhichOne() {
        List<Event> logged = new ArrayList<>();
        MailAppDependencies.analytics(RuntimeEnvironment.getApplication()).initEventLogger(logged::add);

        MailRuLoginActivity activity = Robolectric.buildActivity(MailRuLoginActivity.class).setup().get();

        assertEquals(1, logged.size());
        assertEquals("Experiment_simple_signin", logged.get(0).getName());
        boolean experiment = (Boolean) logged.get(0).getParams().get("isExperiment");
        boolean simpleShown = activity.findViewById(R.id.login_simple_flow) != null;
        boolean defaultShown = activity.findViewById(R.id.login_default_flow) != null;
        assertEquals(experiment, simpleShown);
        assertNotEquals(simpleShown, defaultShown);
    }
}
