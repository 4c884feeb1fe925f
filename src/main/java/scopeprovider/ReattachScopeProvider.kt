package scopeprovider

import app.scope2.ScopeProvider
import app.scope2.VScope
import com.bytedance.provider.impl.GScope

/**
 * The parent is whatever [source] gives at each read. With [reattach], a new parent is told to
 * [listener] as it is seen; without, the first parent seen stays.
 */
class ReattachScopeProvider(
    private val source: ScopeProvider,
    private val reattach: Boolean,
    private val listener: ScopeChangeListener,
) : ParentScopeProvider {
    private var last: VScope = GScope

    override val scope: VScope
        get() {
            if (last !== GScope && !reattach) return last
            val now = source.getScope()
            if (now !== last) {
                val old = last
                last = now
                listener.onScopeChanged(now, old)
            }
            return now
        }
}
