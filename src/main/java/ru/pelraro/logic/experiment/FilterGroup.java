package ru.pelraro.logic.experiment;

/**
 * An experiment's base filter together with the filters added to it: both must accept.
 */
class FilterGroup extends CompositeFilter {
    FilterGroup(FilterSource base, FilterSource filters) {
        super(base, filters);
    }
}
