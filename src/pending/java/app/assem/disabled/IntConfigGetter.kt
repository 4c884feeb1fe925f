/*
 * Returns the Int from the shared service's e(), or null when no service was found.
 */
package app.assem.disabled

internal object IntConfigGetter : () -> Int? {
    override fun invoke(): Int? {
        return service?.e()
    }
}
