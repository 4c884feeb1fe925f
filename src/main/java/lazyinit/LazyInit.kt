package lazyinit

/** A value made on first read, once, whichever thread reads it first. */
fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
