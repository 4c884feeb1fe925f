package task

/**
 * Work that gives one result; the IM client's runners call it off the main thread.
 */
fun interface ResultSupplier<T> {
    fun get(): T
}
