package app.scope4

import app.scope2.VScope
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.provider.VScopeble

/** The scope a piece talks to its neighbours through. */
object ScopeResolver {
    /** [assem] itself, under its parent's scope when the parent has one. */
    fun assemScope(assem: Assem): VScope {
        (assem.parent as? VScope)?.let { assem.getProvider().attach(it) }
        return assem
    }

    /** The scope of a container that pieces are assembled in: its own. */
    fun vScopebleScope(owner: VScopeble): VScope = requireNotNull(owner.scope) { "$owner has no scope" }
}
