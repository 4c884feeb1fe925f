package assem.viewmodel

// Status
sealed class AsyncResult<out T> {
    /**
     * Only states carrying a value override this; the others report null.
     */
    open fun getValue(): T? = null
}
