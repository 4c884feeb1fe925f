/*
 * Returns the CacheMode from the shared service's K(), or null when no service was found.
 */
package app.assem.disabled

internal object MemoryConfigGetter : () -> CacheMode? {
    override fun invoke(): CacheMode? {
        return service?.K()
    }
}
