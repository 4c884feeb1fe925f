/*
 * Checks that an activity is neither finishing nor destroyed; isActive also requires that the
 * lifecycle owner is not DESTROYED.
 */
package assem.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

fun FragmentActivity.isAlive(): Boolean {
    return !isFinishing && !isDestroyed
}

fun isActive(activity: FragmentActivity, lifecycleOwner: LifecycleOwner): Boolean {
    return activity.isAlive() && lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED
}
