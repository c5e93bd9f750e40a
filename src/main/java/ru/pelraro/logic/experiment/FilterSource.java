package ru.pelraro.logic.experiment;

/**
 * The filter half of an experiment's decision: whether this user is in the experiment's audience.
 */
interface FilterSource {
    boolean isAccepted();
}
