package task

/**
 * Takes the result of a [ResultSupplier], on the main thread.
 */
fun interface ResultCallback<T> {
    fun onResult(result: T)
}
