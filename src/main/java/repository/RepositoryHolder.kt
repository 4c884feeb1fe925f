package repository

/**
 * Holds the operator a view model talks to for its data. An implementation overrides [get] or
 * [getOperator]; each of the two answers with the other.
 */
interface RepositoryHolder<T> {
    fun get(): T = getOperator()

    fun getOperator(): T = get()

    fun instance(): T = get()

    /** Whether the holder may be kept and shared across view models. */
    fun isCacheable(): Boolean = true

    /** Called when the owning view model is cleared. */
    fun release() {}
}
