/*
 * Returns the String-to-Long map from the shared service's M(), or null when no service was found.
 */
package app.assem.disabled

internal object LongMapGetter : () -> Map<String, Long>? {
    override fun invoke(): Map<String, Long>? {
        return service?.M()
    }
}
