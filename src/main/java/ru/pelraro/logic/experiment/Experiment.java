/*
 * Runs one of two actions, depending on a persisted random assignment and a filter chain. Callers
 * get a builder from createBuilder and set a name, an experiment action, an optional default
 * action and named filters, then call build or the builder's run. build wires a Randomizer backed
 * by ExperimentStorage and a ForcedFilter around the filters.
 */
package ru.pelraro.logic.experiment;

import android.content.Context;
import android.text.TextUtils;

public class Experiment {
    private final Runnable defaultAction;
    private final Runnable experimentAction;
    private final RandomSource randomizer;
    private final FilterSource filter;
    private final String name;

    public static Builder createBuilder(Context context) {
        return new ExperimentBuilderImpl(context);
    }

    public void run() {
        // Both conditions must hold; for example, an enabled assignment combined with a forced
        // deny still takes the default action.
        if (randomizer.isEnabled() && filter.isAccepted()) {
            experimentAction.run();
        } else {
            defaultAction.run();
        }
    }

    private Experiment(String name, Runnable defaultAction, Runnable experimentAction, RandomSource randomizer, FilterSource filter) {
        this.defaultAction = defaultAction;
        this.experimentAction = experimentAction;
        this.randomizer = randomizer;
        this.filter = filter;
        this.name = name;
    }

    private static class ExperimentBuilderImpl extends Builder {
        private Runnable defaultAction;
        private Runnable experimentAction;
        /**
         * baseFilter stays a NoFilter in this builder; only addFilter changes filters.
         */
        private FilterSource baseFilter = new NoFilter();
        private FilterSource filters = new NoFilter();
        private Context context;
        private String name;

        public ExperimentBuilderImpl(Context context) {
            this.context = context;
        }

        @Override
        public Experiment build() {
            // A null or empty name fails here, and so does an unset experiment action. A missing
            // default action is replaced with a no-op, so run never dereferences null.
            if (TextUtils.isEmpty(name)) {
                throw new IllegalStateException("Please set experiment name");
            }
            if (experimentAction == null) {
                throw new IllegalStateException("Please set experimental action");
            }
            if (defaultAction == null) {
                defaultAction = new Runnable() {
                    @Override
                    public void run() {
                    }
                };
            }
            // A new Randomizer and ForcedFilter are made on every build, so the saved assignment
            // and the preference override are read at build time rather than when run is called.
            return new Experiment(
                    name,
                    defaultAction,
                    experimentAction,
                    new Randomizer(new ExperimentStorage(context)),
                    new ForcedFilter(context, new FilterGroup(baseFilter, filters)));
        }

        @Override
        public Builder setDefaultAction(Runnable action) {
            defaultAction = action;
            return this;
        }


        @Override
        public Builder setExperimentAction(Runnable action) {
            experimentAction = action;
            return this;
        }

        @Override
        public Builder addFilter(String filter) {
            FilterSource newFilter = new NamedFilter(context, filter);
            // The first added filter replaces the NoFilter placeholder, and each later one is
            // chained onto the existing chain. For example, filters a, b and c give
            // CompositeFilter(CompositeFilter(a, b), c).
            this.filters = filters instanceof NoFilter ? newFilter : new CompositeFilter(filters, newFilter);
            return this;
        }

        @Override
        public Builder setName(String name) {
            this.name = name;
            return this;
        }
    }

    public abstract static class Builder {
        public abstract Experiment build();

        public abstract Builder setDefaultAction(Runnable action);

        public abstract Builder setExperimentAction(Runnable action);

        public abstract Builder addFilter(String filter);

        public abstract Builder setName(String name);

        /**
         * Builds and runs at once, for callers that do not keep the Experiment; build may throw
         * IllegalStateException before anything runs.
         */
        public final void run() {
            build().run();
        }
    }
}
