package app.symbol

/**
 * Represents a named entity that can provide a value.
 */
interface NamedValue<T> {
    /**
     * Gets the name identifier of this value provider.
     * @return Non-null name identifier
     */
    fun name(): String

    /**
     * Retrieves the current associated value.
     * @return The value instance
     */
    fun getValue(): T
}
