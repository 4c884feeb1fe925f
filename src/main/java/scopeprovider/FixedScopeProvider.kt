package scopeprovider

import app.scope2.VScope

/** One parent, fixed when attached. */
class FixedScopeProvider(override val scope: VScope) : ParentScopeProvider
