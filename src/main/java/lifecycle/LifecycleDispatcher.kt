/*
 * The fragment counterpart of the activity callback manager. Each FragmentLifecycleCallbacks
 * method here relays its arguments unchanged, through each, to every registered callback in
 * registration order.
 */
package lifecycle

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Keeps a fragment's lifecycle callbacks and calls each one, in the order registered. */
class LifecycleDispatcher {
    private val callbacks = mutableListOf<FragmentManager.FragmentLifecycleCallbacks>()

    /**
     * There is no duplicate check and no unregister. A callback registered twice is called twice
     * per step, and it stays for the dispatcher's lifetime.
     */
    fun register(callback: FragmentManager.FragmentLifecycleCallbacks) {
        callbacks.add(callback)
    }

    /**
     * Copies the list before looping, so a callback that registers another during a step doesn't
     * break the loop. The newly registered callback first hears the following step.
     */
    private fun each(block: (FragmentManager.FragmentLifecycleCallbacks) -> Unit) = callbacks.toList().forEach(block)

    fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) = each { it.onFragmentAttached(fm, f, context) }

    fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) =
        each { it.onFragmentCreated(fm, f, savedInstanceState) }

    fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) =
        each { it.onFragmentViewCreated(fm, f, v, savedInstanceState) }

    fun onFragmentStarted(fm: FragmentManager, f: Fragment) = each { it.onFragmentStarted(fm, f) }

    fun onFragmentResumed(fm: FragmentManager, f: Fragment) = each { it.onFragmentResumed(fm, f) }

    fun onFragmentPaused(fm: FragmentManager, f: Fragment) = each { it.onFragmentPaused(fm, f) }

    fun onFragmentStopped(fm: FragmentManager, f: Fragment) = each { it.onFragmentStopped(fm, f) }

    fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) = each { it.onFragmentViewDestroyed(fm, f) }

    fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) = each { it.onFragmentDestroyed(fm, f) }

    fun onFragmentDetached(fm: FragmentManager, f: Fragment) = each { it.onFragmentDetached(fm, f) }
}
