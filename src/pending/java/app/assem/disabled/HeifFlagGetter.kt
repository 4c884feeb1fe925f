/*
 * Returns the Boolean from the shared service's Z(), or null when no service was found.
 */
package app.assem.disabled

internal object HeifFlagGetter : () -> Boolean? {
    override fun invoke(): Boolean? {
        return service?.Z()
    }
}
