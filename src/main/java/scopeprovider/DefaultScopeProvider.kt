package scopeprovider

import app.scope2.VScope
import com.bytedance.provider.impl.GScope

/** No parent of one's own: the global scope. */
object DefaultScopeProvider : ParentScopeProvider {
    override val scope: VScope
        get() = GScope
}
