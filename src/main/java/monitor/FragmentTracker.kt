/*
 * Hands the created, resumed, paused and destroyed steps of each fragment to the app's page state
 * tracker; the import renames that tracker because it shares this class's name.
 */
package monitor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import lifecycle.FragmentCallbacks
import app.lifecycle.tracking.FragmentTracker as PageStateTracker

/** Copies a fragment's lifecycle into its page's tracked state. */
class FragmentTracker : FragmentCallbacks() {
    /**
     * The saved state is not passed on.
     */
    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: android.os.Bundle?) = PageStateTracker.onCreated(f)

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = PageStateTracker.onResumed(f)

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) = PageStateTracker.onPaused(f)

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) = PageStateTracker.onDestroyed(f)
}
