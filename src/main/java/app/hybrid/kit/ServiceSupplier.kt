package app.hybrid.kit

/** Supplies the service a container registered for a class. */
interface ServiceSupplier<T> {
    fun get(): T
}
