package ru.pelraro.logic.experiment;

/**
 * The random half of an experiment's decision.
 */
interface RandomSource {
    boolean isEnabled();
}
