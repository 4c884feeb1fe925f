/*
 * Finds the Fragment for a view by walking up from the view through its parents and returning the
 * first fragment stored under FRAGMENT_TAG_KEY.
 */
package app.fragment.lookup

import android.view.View
import androidx.fragment.app.Fragment
import app.check.ViewPagerTagKey

fun findFragment(view: View?): Fragment? {
    var currentView = view
    while (currentView != null) {
        findTaggedFragment(currentView)?.apply { return this }
        currentView = currentView.parent as? View
    }
    return null
}

private fun findTaggedFragment(view: View): Fragment? {
    return view.getTag(ViewPagerTagKey.FRAGMENT_TAG_KEY) as? Fragment
}
