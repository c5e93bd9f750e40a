/*
 * Holds the types that each analytics Event is tagged with.
 */
package ru.pelraro.analytics

object Analytics {
    enum class Type { EVENT, ACTION, VIEW, ERROR, STATE }
}
