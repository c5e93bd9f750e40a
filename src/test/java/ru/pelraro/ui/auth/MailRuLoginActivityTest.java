/*
 * Creates the login activity twice with experiment_enabled on. The first time the audience matches
 * the experiment's filter, and the second time it does not. Only the first is expected to show the
 * simple-flow view and only the second the default-flow view. Each launch logs the experiment
 * event once, with isExperiment true for the first and false for the second.
 */
package ru.pelraro.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.my.mail.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ru.pelraro.analytics.Event;
import ru.pelraro.analytics.MailAppDependencies;
import ru.pelraro.config.ConfigurationRepository;

@RunWith(RobolectricTestRunner.class)
public class MailRuLoginActivityTest {

    @Test
    public void withTheChoiceOnOnlyTheHotmailAudienceGetsTheSimpleFlow() {
        Context app = RuntimeEnvironment.getApplication();
        List<Event> logged = new ArrayList<>();
        MailAppDependencies.analytics(app).initEventLogger(logged::add);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("experiment_enabled", true).commit();
        SharedPreferences config = app.getSharedPreferences(ConfigurationRepository.PREFS, 0);

        // The audience set is rewritten between the two setups, so each activity sees the value
        // committed just before it is built.
        config.edit().putStringSet(ConfigurationRepository.KEY_AUDIENCES, Set.of("hotmail")).commit();
        MailRuLoginActivity inHotmail = Robolectric.buildActivity(MailRuLoginActivity.class).setup().get();
        config.edit().putStringSet(ConfigurationRepository.KEY_AUDIENCES, Set.of("other")).commit();
        MailRuLoginActivity notInHotmail = Robolectric.buildActivity(MailRuLoginActivity.class).setup().get();

        assertNotNull(inHotmail.findViewById(R.id.login_simple_flow));
        assertNull(inHotmail.findViewById(R.id.login_default_flow));
        assertNotNull(notInHotmail.findViewById(R.id.login_default_flow));
        assertNull(notInHotmail.findViewById(R.id.login_simple_flow));
        // One event per launch, in launch order.
        assertEquals(2, logged.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("Experiment_simple_signin", logged.get(i).getName());
            assertEquals(i == 0, logged.get(i).getParams().get("isExperiment"));
        }
    }
}
