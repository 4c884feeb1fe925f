/*
 * Supplies a possibly null value on request; owners call release when discarding it.
 */
package app.locator2

import app.storage2.Releasable

interface Provider<T> : Releasable {
    fun get(): T?
}
