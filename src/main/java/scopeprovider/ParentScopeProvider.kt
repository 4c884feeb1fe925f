package scopeprovider

import app.scope2.VScope

/** Gives a provider its parent scope. */
interface ParentScopeProvider {
    val scope: VScope
}
