/*
 * Sentinel for an unset lazy value, compared by identity so that null can be a real value.
 */
package lazyinit

internal object UninitializedValue
