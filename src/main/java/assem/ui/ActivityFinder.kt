package assem.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemActivityUtils

/**
 * Unwraps ContextWrapper layers until a FragmentActivity is found; a chain that ends without one
 * throws.
 */
internal fun Context.findActivity(): FragmentActivity {
    return when(this) {
        is FragmentActivity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> error("can not convert $this to activity.")
    }
}

/**
 * An Assem resolves to its host fragment; any other owner, or an Assem without a host, throws.
 */
internal fun LifecycleOwner.findFragment(): Fragment {
    return when (this) {
        is Fragment -> this
        is Assem -> AssemActivityUtils.getHostFragment(this) ?: error("can not find fragment.")
        else -> error("can not find fragment.")
    }
}

/** The fragment whose store holds the view models of [owner]'s pieces. */
fun getFragmentForAssemVm(owner: LifecycleOwner): Fragment = owner.findFragment()

/** The activity whose store holds the activity-scoped view models of a list cell shown in [context]. */
fun getFragmentActivityForAssemVm(context: Context): FragmentActivity = context.findActivity()

/** The lookups above as the pieces' helpers call them: `ActivityFinder.findActivity(context)`. */
object ActivityFinder {
    @JvmStatic
    fun findActivity(context: Context): FragmentActivity = context.findActivity()

    @JvmStatic
    fun findFragment(owner: LifecycleOwner): Fragment = owner.findFragment()
}
