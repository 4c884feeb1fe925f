package app.sdk.core

/**
 * Sealed class representing different errors that can occur during key-value operations.
 *
 * @property key The key that caused the error. It can be null if no specific key is related to the error.
 */
public sealed class KeyValueError(public open val key: String?) {

    /**
     * Represents an undefined error scenario, where no specific key is associated.
     */
    public object Undefined : KeyValueError(null)

    /**
     * Represents an error indicating that a specific key was not found.
     *
     * @property key The key that was not found.
     */
    public data class NoKey(override val key: String) : KeyValueError(key)

    /**
     * Represents an error indicating a type mismatch in the JSON representation of a key's value.
     *
     * @property key The key associated with the error.
     * @property jsonType The type of JSON value that was encountered.
     * @property expectedJsonType The expected type of JSON value.
     */
    public data class InvalidJsonType(
        override val key: String,
        val jsonType: ValueType,
        val expectedJsonType: ValueType
    ) : KeyValueError(key)

    /**
     * Represents an error indicating that a value could not be encoded properly.
     *
     * @property key The key associated with the error.
     * @property value The value that caused the encoding error.
     */
    public data class Encoding(override val key: String, val value: String) : KeyValueError(key)
}
