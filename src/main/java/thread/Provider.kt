/*
 * Single-method source of a value of type T.
 */
package thread

interface Provider<T> {
    fun get(): T
}
