package trackcore

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

/** The track scope that a view, a context, a page or a fragment is bound to. */
object TrackUtils {
    /** The node bound to [view] itself (its parents are not climbed). */
    @JvmStatic
    fun fromView(view: View): ScopeHolder? = TrackNodeUtils.getTrackNode(view)

    /** The first context in [context]'s wrapper chain that is a node (an activity page). */
    @JvmStatic
    fun fromContext(context: Context): ScopeHolder? = TrackNodeUtils.getContextTrackNode(context)

    @JvmStatic
    fun fromActivity(activity: Activity): ScopeHolder? = fromContext(activity)

    /** The fragment itself when it is a node, else the scope of its parent fragment or its page. */
    @JvmStatic
    fun fromFragment(fragment: Fragment): ScopeHolder? =
        fragment as? ScopeHolder ?: NodeResolver.findTrackNode(fragment)
}
