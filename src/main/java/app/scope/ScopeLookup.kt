/*
 * Resolves a VScope for an arbitrary object: a Context that leads to a FragmentActivity with a
 * non-null activity scope wins first, otherwise the object's runtime type picks the lookup, and
 * unmatched types give null.
 */
package app.scope

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.scope2.ScopeFactory
import app.scope2.VScope
import app.scope4.ScopeResolver
import assem.ui.findFragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.provider.VScopeble

object ScopeLookup {
    fun findScope(any: Any): VScope? {
        (any as? Context)?.let { context ->
            val fragmentActivity = context.findFragmentActivity()
            if (fragmentActivity != null) {
                ScopeFactory.forActivity(fragmentActivity)?.let { return it }
            }
        }
        // Also reached when a Context yields no activity scope; the type checks run in order, so
        // the first matching type decides.
        return when (any) {
            is Fragment -> ScopeFactory.forFragment(any)
            is Assem -> any.scope
            is VScopeble -> ScopeResolver.vScopebleScope(any)
            is View -> ScopeFactory.forView(any)
            else -> null
        }
    }
}
