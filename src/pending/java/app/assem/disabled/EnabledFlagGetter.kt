/*
 * Returns the Boolean from the shared service's d(), or null when no service was found.
 */
package app.assem.disabled

internal object EnabledFlagGetter : () -> Boolean? {
    override fun invoke(): Boolean? {
        return service?.d()
    }
}
