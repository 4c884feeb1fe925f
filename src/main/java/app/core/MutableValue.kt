/*
 * Holds a single value of type V that any holder can read or replace.
 */
package app.core

class MutableValue<V>(initialValue: V) {
    var value: V = initialValue
}
