/*
 * Returns the String array from the shared service's D(), or null when no service was found.
 */
package app.assem.disabled

internal object StringArrayGetter : () -> Array<String>? {
    override fun invoke(): Array<String>? {
        return service?.D()
    }
}
