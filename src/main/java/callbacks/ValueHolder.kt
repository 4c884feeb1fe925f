/*
 * Contract pairing setValue, which takes a nullable value, with next, which returns one.
 */
package callbacks

interface ValueHolder<T> {
    fun setValue(value: T?)

    fun next(): T?
}
