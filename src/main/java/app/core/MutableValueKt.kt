/*
 * Adds a setValue extension that writes straight into a MutableValue's value field.
 */
package app.core

fun<T> MutableValue<T>.setValue(value: T) {
    this.value = value
}
