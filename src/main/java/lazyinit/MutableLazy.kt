/*
 * A lazy holder whose value can also be assigned, not only computed.
 */
package lazyinit

interface MutableLazy<T> {
    var value: T
}
