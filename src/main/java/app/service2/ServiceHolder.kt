package app.service2

import app.hybrid.kit.ServiceSupplier

/**
 * Wraps a value as a minimal service supplier.
 *
 * @param value The value to return when `get` is called; may be `null`.
 */
class ServiceHolder<T>(private val value: T?) : ServiceSupplier<T?> {
    /**
     * Returns the same stored value on every call.
     */
    override fun get(): T? = value
}
