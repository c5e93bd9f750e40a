/*
 * Immutable text attached to error reports, made from a plain string, from a context's package
 * name, or by joining several details in the order given.
 */
package ru.pelraro.util.reporting;

import android.content.Context;

/**
 * Text that goes with an error report.
 */
public class ErrorDetails {
    private final String text;

    private ErrorDetails(String text) {
        this.text = text;
    }

    public static ErrorDetails text(String text) {
        return new ErrorDetails(text);
    }

    public static ErrorDetails fromContext(Context context) {
        return new ErrorDetails("Package: " + context.getPackageName());
    }

    public static ErrorDetails combine(ErrorDetails... details) {
        StringBuilder builder = new StringBuilder();
        for (ErrorDetails detail : details) {
            // A separator goes before each part written to a non-empty builder, so
            // combine(text("a"), text("b")) gives "a; b". An empty first part leaves the builder
            // empty, so the next part gets no separator. No arguments give empty text.
            builder.append(builder.length() == 0 ? "" : "; ").append(detail.text);
        }
        return new ErrorDetails(builder.toString());
    }

    @Override
    public String toString() {
        return text;
    }
}
