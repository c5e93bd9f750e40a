package ru.pelraro.ui.auth;

import android.app.Activity;
import android.os.Bundle;

import com.my.mail.R;

import ru.pelraro.logic.experiment.LoginExperiment;

/**
 * The sign-in screen. The simple sign-in experiment picks which flow it shows; the sign-in itself
 * is done by a service outside the app.
 */
public class MailRuLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LoginExperiment().startFromActivity(this);
    }

    public void startExperimentalFlow() {
        setContentView(R.layout.login_simple_flow);
    }

    public void startDefaultFlow() {
        setContentView(R.layout.login_default_flow);
    }
}
