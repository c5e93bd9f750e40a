/*
 * Runs the simple sign-in experiment with one filter, choosing between two variants of a login
 * step. startWithParams tags a URI being built with the experiment id and whether the user is in
 * the experiment. startFromActivity reports the assignment to analytics and then starts either the
 * experimental or the default flow on the login activity. Both entry points go through
 * startExperiment, which builds and immediately runs the Experiment.
 */
package ru.pelraro.logic.experiment;

import android.content.Context;
import android.net.Uri;

import ru.pelraro.analytics.MailAppDependencies;
import ru.pelraro.ui.auth.MailRuLoginActivity;

public class LoginExperiment {
    private void startExperiment(Context context, Runnable experimentAction, Runnable defaultAction) {

        // The builder, and through it the storage and filters, receive the application context
        // rather than the caller's context.
        Experiment.createBuilder(context.getApplicationContext())
                .setName("Experiment_simple_signin")
                .addFilter("hotmail")
                .setDefaultAction(defaultAction)
                .setExperimentAction(experimentAction)
                .run();
    }

    /**
     * Both variants append to the same builder and exactly one runs, so the URI gets a single
     * pair. For example, a user in the experiment gets ExperimentID=Experiment_simple_signin and
     * isExperiment=true.
     */
    public void startWithParams(Context context, Uri.Builder builder) {
        startExperiment(context,
                new AddParamAction(builder, true),
                new AddParamAction(builder, false));
    }

    /**
     * The activity serves both as the context for the experiment and as the target of whichever
     * flow starts.
     */
    public void startFromActivity(MailRuLoginActivity activity) {
        startExperiment(activity,
                new ExperimentAction(activity),
                new DefaultAction(activity));
    }

    private static class AddParamAction implements Runnable {
        private Uri.Builder mBuilder;
        private boolean mIsExperiment;

        AddParamAction(Uri.Builder builder, boolean isExperiment) {
            mBuilder = builder;
            mIsExperiment = isExperiment;
        }

        @Override
        public void run() {
            mBuilder.appendQueryParameter("ExperimentID", "Experiment_simple_signin");
            mBuilder.appendQueryParameter("isExperiment", String.valueOf(mIsExperiment));
        }
    }

    private static class ExperimentAction extends ActivityAction {
        ExperimentAction(MailRuLoginActivity activity) {
            super(activity);
        }

        /**
         * Analytics are reported before the flow starts, with true for this variant and false in
         * DefaultAction.
         */
        @Override
        public void run() {
            MailAppDependencies.analytics(mActivity.getApplicationContext()).experimentSimpleSignin(true);
            mActivity.startExperimentalFlow();
        }
    }

    private static class DefaultAction extends ActivityAction {
        DefaultAction(MailRuLoginActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            MailAppDependencies.analytics(mActivity.getApplicationContext()).experimentSimpleSignin(false);
            mActivity.startDefaultFlow();
        }
    }

    private abstract static class ActivityAction implements Runnable {
        MailRuLoginActivity mActivity;

        ActivityAction(MailRuLoginActivity activity) {
            mActivity = activity;
        }

        Context getContext() {
            return mActivity;
        }
    }
}
