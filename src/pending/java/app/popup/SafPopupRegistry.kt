/*
 * Keeps the two-way link between SAF fragment hosts and the SafPopupWindows shown inside them, and
 * finds the host that a view belongs to. SafPopupWindow fills and empties both maps, always inside
 * synchronized(popupsByFragment). Both maps are WeakHashMaps, so an entry drops out once its key
 * host or popup is collected. Host lookup tries a theme wrapper's fragment first, then the view's
 * fragment tree, then the top fragment of an eligible activity.
 */
package app.popup

import android.view.View
import androidx.fragment.app.Fragment
import app.fragment.lookup.FragmentFinder
import app.flags2.OnlyEnabledSafActivity
import com.ss.android.ugc.aweme.SAFContextUtils
import com.ss.android.ugc.aweme.SAFFragmentHost
import com.ss.android.ugc.aweme.SafRootSceneHost
import com.ss.android.ugc.aweme.getTopFragment
import java.lang.ref.WeakReference
import java.util.WeakHashMap

object SafPopupRegistry {
    val popupsByFragment = WeakHashMap<SAFFragmentHost, MutableList<SafPopupWindow>>()
    /**
     * The value is a WeakReference, so this reverse entry never keeps a host alive when only its
     * popup is still reachable.
     */
    val fragmentByPopup = WeakHashMap<SafPopupWindow, WeakReference<SAFFragmentHost>>()
    fun fragmentOf(view: View): SAFFragmentHost? {
        return findFragmentForView(view)
    }

    private fun findFragmentForView(view: View): SAFFragmentHost? {
        val context = view.context
        val wrapperFragment =
            SAFContextUtils.findThemeWrapper(context)?.let { it.fragment }
                ?: findHostFromActivityOrFragment(view)
        if (wrapperFragment != null) {
            return wrapperFragment
        }
        // When OnlyEnabledSafActivity.isDisabled() is true, any SafRootSceneHost activity
        // qualifies. Otherwise the activity must also report isSafEnabled().
        val dps = if (OnlyEnabledSafActivity.isDisabled()) {
            SAFContextUtils.findActivity(context) as? SafRootSceneHost
        } else {
            (SAFContextUtils.findActivity(context) as? SafRootSceneHost)?.takeIf { it.isSafEnabled() }
        }
        return dps?.let {
            getTopFragment(dps)
        }
    }

    private fun findHostFromActivityOrFragment(view: View): SAFFragmentHost? {
        // If an activity is found and is not eligible, the lookup stops at once. If no activity is
        // found, it goes on to the fragment search.
        SAFContextUtils.findActivity(view.context)?.let { activity ->
            val activityEligible = if (OnlyEnabledSafActivity.isDisabled()) {
                activity is SafRootSceneHost
            } else {
                (activity as? SafRootSceneHost)?.isSafEnabled() ?: false
            }
            if (!activityEligible) {
                return null
            }
        }
        val fragment = FragmentFinder.findFragment(view) ?: return null
        // Eligibility is checked again against the activity reached from the fragment's own
        // context. A fragment with no context yields a null activity and fails the check.
        val activity = fragment.context?.let { SAFContextUtils.findActivity(it) }
        val fragmentEligible = if (OnlyEnabledSafActivity.isDisabled()) {
            activity is SafRootSceneHost
        } else {
            (activity as? SafRootSceneHost)?.isSafEnabled() ?: false
        }
        if (!fragmentEligible) {
            return null
        }
        // Walks from the fragment up its parents and returns the nearest SAFFragmentHost, starting
        // with the fragment itself.
        var current: Fragment? = fragment
        while (current != null) {
            if (current is SAFFragmentHost) {
                return current
            }
            current = current.parentFragment
        }
        return null
    }
}
