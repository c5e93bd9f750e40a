package ru.pelraro.logic.experiment;

import android.content.Context;

import ru.pelraro.config.ConfigurationRepository;

/**
 * An audience given by name (for example "hotmail"): accepts when the name is one of the user's
 * audiences in the configuration; the force_filter_accept preference (ForcedFilter) overrides it.
 */
class NamedFilter implements FilterSource {
    private final boolean accepted;

    NamedFilter(Context context, String name) {
        // Read once, at construction, as ForcedFilter reads its mode.
        accepted = ConfigurationRepository.from(context).getConfiguration().getAudiences().contains(name);
    }

    @Override
    public boolean isAccepted() {
        return accepted;
    }
}
