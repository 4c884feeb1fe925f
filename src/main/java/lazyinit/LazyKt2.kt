package lazyinit

/**
 * Locks on the lazy itself, because no lock object is passed.
 */
fun <T> lazy(initializer: () -> T): MutableLazy<T> =
    SynchronizedLazyImpl(initializer)

/** Lets a MutableLazy back a `by` property: the first read initializes it. */
operator fun <T> MutableLazy<T>.getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): T = value
