package ru.pelraro.logic.experiment;

import android.text.TextUtils;

/**
 * An audience given by name (for example "hotmail"). Which audiences a user belongs to is decided
 * outside the app, so here any named audience accepts and an unnamed one rejects; the
 * force_filter_accept preference (ForcedFilter) overrides either.
 */
class NamedFilter implements FilterSource {
    private final String name;

    NamedFilter(String name) {
        this.name = name;
    }

    @Override
    public boolean isAccepted() {
        return !TextUtils.isEmpty(name);
    }
}
