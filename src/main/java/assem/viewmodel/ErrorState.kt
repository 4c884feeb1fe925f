/*
 * Failed AsyncResult that carries the Throwable, while getValue stays null.
 */
package assem.viewmodel

class ErrorState<out T>(val error: Throwable): AsyncResult<T>() {
    /**
     * Two failures are equal when the error class, the message and the top stack frame all match,
     * so separate throws from one site compare equal.
     */
    override fun equals(other: Any?): Boolean =
        if (other !is ErrorState<*>) false
        else   with(other.error) {
            this@ErrorState.error.javaClass == javaClass
                    && this@ErrorState.error.message == message
                    && this@ErrorState.error.stackTrace.firstOrNull() == stackTrace.firstOrNull()
        }

    /**
     * Hashes the same three parts that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int =
        arrayOf(error::class, error.message, error.stackTrace.firstOrNull()).contentHashCode()

    override fun toString(): String = "Fail(error=${error})"

}
