/*
 * Hears a provider's parent change; the first old parent is GScope.
 */
package scopeprovider

import app.scope2.VScope

interface ScopeChangeListener {
    fun onScopeChanged(newParent: VScope, oldParent: VScope)
}
