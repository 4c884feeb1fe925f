package cancellation

/**
 * A cancellable asynchronous operation.
 */
interface Cancellable {

    /**
     * Cancels associated asynchronous process.
     *
     * @return true if process were actually cancelled, false - if got completed already
     */
    fun cancel(): Boolean
}
