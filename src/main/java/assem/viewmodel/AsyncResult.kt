package assem.viewmodel

// Status
sealed class AsyncResult<out T> {
    /**
     * Only states carrying a value override this; the others report null.
     */
    open fun getValue(): T? = null

    /** The value, as a call: state() reads the same as state.getValue(). */
    operator fun invoke(): T? = getValue()
}
