/*
 * Checks how Experiment chooses between its default and experiment actions. experiment() builds a
 * named experiment filtered to one audience, whose actions append to ran. audience() commits the
 * user's audience set to the configuration preferences before run reads it. A choice saved through
 * ExperimentStorage, an audience outside the filter and a forced filter preference each decide
 * which action runs. A builder missing its name or experiment action must throw
 * IllegalStateException from run.
 */
package ru.pelraro.logic.experiment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ru.pelraro.config.ConfigurationRepository;

@RunWith(RobolectricTestRunner.class)
public class ExperimentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> ran = new ArrayList<>();

    private Experiment.Builder experiment() {
        return Experiment.createBuilder(context)
                .setName("test")
                .addFilter("hotmail")
                .setDefaultAction(() -> ran.add("default"))
                .setExperimentAction(() -> ran.add("experiment"));
    }

    private void audience(String name) {
        context.getSharedPreferences(ConfigurationRepository.PREFS, 0).edit()
                .putStringSet(ConfigurationRepository.KEY_AUDIENCES, Set.of(name)).commit();
    }

    @Test
    public void rolledChoiceIsKeptForLaterRuns() {
        audience("hotmail");
        experiment().run();
        // Whichever action the first run picks, each later run is expected to repeat it.
        for (int i = 0; i < 10; i++) {
            experiment().run();
        }
        for (String action : ran) {
            assertEquals(ran.get(0), action);
        }
    }

    @Test
    public void savedChoiceRunsTheExperimentAndTagsTheUri() {
        new ExperimentStorage(context).save(true);
        audience("hotmail");
        Uri.Builder uri = Uri.parse("https://example.com/login").buildUpon();

        new LoginExperiment().startWithParams(context, uri);

        Uri built = uri.build();
        // LoginExperiment is expected to add its experiment id and an isExperiment value of true
        // as query parameters.
        assertEquals("Experiment_simple_signin", built.getQueryParameter("ExperimentID"));
        assertEquals("true", built.getQueryParameter("isExperiment"));
    }

    @Test
    public void namedFilterTheUserIsNotInRunsTheDefaultAction() {
        new ExperimentStorage(context).save(true);
        audience("other");

        experiment().run();

        assertEquals(List.of("default"), ran);
    }

    @Test
    public void forcedFilterDenialRunsTheDefaultAction() {
        new ExperimentStorage(context).save(true);
        audience("hotmail");
        // Setting force_filter_accept to false in the default preferences is expected to override
        // the matching audience.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("force_filter_accept", false).commit();

        experiment().run();

        assertEquals(List.of("default"), ran);
    }

    @Test
    public void missingNameOrExperimentActionThrowsAtBuild() {
        // An empty name counts as missing.
        Experiment.Builder[] incomplete = {
                experiment().setName(""),
                experiment().setExperimentAction(null),
        };
        for (Experiment.Builder builder : incomplete) {
            try {
                builder.run();
                fail("built without a name or experiment action");
            } catch (IllegalStateException expected) {
            }
        }
        // Neither action may run when building fails.
        assertEquals(List.of(), ran);
    }
}
