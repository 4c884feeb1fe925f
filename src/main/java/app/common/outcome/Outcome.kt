package app.common.outcome

/**
 * Describes success status of some operation
 */
interface Outcome {
    /**
     * True when the operation produced a usable result.
     */
    val isSuccess: Boolean
}
