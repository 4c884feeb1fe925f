/*
 * Returns the Boolean from the shared service's N(), or null when no service was found.
 */
package app.assem.disabled

internal object SmallImageFlagGetter : () -> Boolean? {
    override fun invoke(): Boolean? {
        return service?.N()
    }
}
