package ru.pelraro.logic.experiment;

/**
 * No filter set: everyone is accepted.
 */
class NoFilter implements FilterSource {
    @Override
    public boolean isAccepted() {
        return true;
    }
}
