package app.common.outcome

/**
 * Holds result of some operation.
 * To check success status just invoke [isSuccess]
 */
class OutcomeValue<T: Any>(actualResult: Result<T>): Outcome {

    val value = actualResult

    /**
     * Success means the wrapped result holds a non-null value; a failed result counts as
     * unsuccessful.
     */
    override val isSuccess: Boolean
        get() = value.getOrNull() != null
}
