package app.scope2

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The scope of an activity, a fragment or a view: one per activity or fragment, kept in its
 * ViewModelStore (so it lives as long as the owner does), a fragment's attached under its parent
 * fragment's or else its activity's, so that what a fragment's scope lacks is found in its
 * hosts'.
 */
object ScopeFactory {
    class ScopeHolder : ViewModel() {
        var scope: VScope? = null

        override fun onCleared() {
            scope?.getProvider()?.onDestroy()
        }
    }

    private fun scopeIn(owner: ViewModelStoreOwner, key: String, host: Any, parent: () -> VScope?): VScope {
        val holder = ViewModelProvider(owner)[ScopeHolder::class.java]
        holder.scope?.let { return it }
        val scope = KeyedVScope(key, host)
        parent()?.let { scope.getProvider().attach(it) }
        holder.scope = scope
        return scope
    }

    @JvmStatic
    fun forActivity(activity: FragmentActivity?): VScope =
        requireNotNull(activity) { "no activity to take the scope of" }.let { scopeIn(it, "activity", it) { null } }

    @JvmStatic
    fun forFragment(fragment: Fragment?): VScope =
        requireNotNull(fragment) { "no fragment to take the scope of" }.let {
            scopeIn(it, "fragment", it) { it.parentFragment?.let(::forFragment) ?: it.activity?.let(::forActivity) }
        }

    /** The scope of the fragment [view] belongs to, else of its activity. */
    @JvmStatic
    fun forView(view: View): VScope {
        val fragment = try {
            FragmentManager.findFragment<Fragment>(view)
        } catch (e: IllegalStateException) {
            null
        }
        return fragment?.let(::forFragment) ?: forActivity(activityOf(view.context))
    }

    private fun activityOf(context: Context?): FragmentActivity? = when (context) {
        is FragmentActivity -> context
        is ContextWrapper -> activityOf(context.baseContext)
        else -> null
    }
}
