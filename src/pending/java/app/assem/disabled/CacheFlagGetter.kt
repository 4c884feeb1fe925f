/*
 * Returns the Boolean from the shared service's k(), or null when no service was found.
 */
package app.assem.disabled

internal object CacheFlagGetter : () -> Boolean? {
    override fun invoke(): Boolean? {
        return service?.k()
    }
}
