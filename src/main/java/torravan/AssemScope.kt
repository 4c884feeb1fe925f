/*
 * Exposes a read-only enabled flag backed by a private field that starts false.
 */
package torravan

class AssemScope {
    private var _enabled: Boolean = false

    val enabled: Boolean
        get() = _enabled
}
