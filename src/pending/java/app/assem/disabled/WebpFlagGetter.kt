/*
 * Returns the Boolean from the shared service's W(), or null when no service was found.
 */
package app.assem.disabled

internal object WebpFlagGetter : () -> Boolean? {
    override fun invoke(): Boolean? {
        return service?.W()
    }
}
