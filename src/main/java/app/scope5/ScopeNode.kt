/*
 * Doubly linked node wrapping a VScope, with a flag marking it destroyed.
 */
package app.scope5

import app.scope2.VScope

open class ScopeNode(val scope: VScope) {
    var destroyed = false
    var next: ScopeNode? = null
    var previous: ScopeNode? = null

    companion object
}
