package ru.pelraro.portal.plate;

import android.view.View;
import android.widget.TextView;

/**
 * Shows a plate's text in a view, and hides it again.
 */
public class PlateBinder {
    public void attach(View view, Plate plate) {
        ((TextView) view).setText(plate.getText());
        view.setVisibility(View.VISIBLE);
    }

    public void detach(View view, Plate plate) {
        view.setVisibility(View.GONE);
    }
}
