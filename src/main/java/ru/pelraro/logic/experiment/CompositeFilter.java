package ru.pelraro.logic.experiment;

/**
 * Two filters chained: each one limits the audience, so both must accept.
 */
class CompositeFilter implements FilterSource {
    private final FilterSource first;
    private final FilterSource second;

    CompositeFilter(FilterSource first, FilterSource second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean isAccepted() {
        return first.isAccepted() && second.isAccepted();
    }
}
