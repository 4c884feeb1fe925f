package lazyinit

/**
 * Locks on the lazy itself, because no lock object is passed.
 */
fun <T> lazy(initializer: () -> T): MutableLazy<T> =
    SynchronizedLazyImpl(initializer)
