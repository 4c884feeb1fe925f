package app.scope4

import app.scope2.VScope
import com.bytedance.assem.arch.core.Assem

/** The scope a piece talks to its neighbours through. */
object ScopeResolver {
    /** [assem] itself, under its parent's scope when the parent has one. */
    fun assemScope(assem: Assem): VScope {
        (assem.parent as? VScope)?.let { assem.getProvider().attach(it) }
        return assem
    }
}
