/*
 * Lets an AtomicCounter be read and assigned through a value property.
 */
package app.concurrent3

var AtomicCounter.value: Int
    get() = get()
    set(value) = run {
        set(value)
    }
