package com.bytedance.assem.arch.core

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

/** Where a piece is attached. */
object AssemActivityUtils {
    /** The supervisor [assem] is attached to; null before it is attached. */
    fun supervisorOf(assem: Assem): AssemSupervisor? = if (assem.hasSupervisor) assem.supervisor else null

    /** The owner hosting [assem]: its supervisor's, or that of the piece it sits in. */
    private fun hostOf(assem: Assem): LifecycleOwner? {
        var owner: LifecycleOwner? = supervisorOf(assem)?.getLifecycle()
        while (owner is Assem) owner = supervisorOf(owner)?.getLifecycle()
        return owner
    }

    /** The fragment hosting [assem]; null when it sits straight in an activity or is not attached. */
    fun getHostFragment(assem: Assem): Fragment? = hostOf(assem) as? Fragment

    /** The fragment hosting the pieces and child pages of [fragment]: the fragment itself. */
    fun hostFragment(fragment: Fragment): Fragment? = fragment

    /** Runs [block]; a throw is logged and counted, not passed on. */
    fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (t: Throwable) {
            AssemEnvironment.environment.reportError()
            Log.e("Assem", "step failed", t)
        }
    }

    /** The owner of the fragment hosting [assem], if any. */
    fun fragmentOwner(assem: Assem): LifecycleOwner? = getHostFragment(assem)

    /** The activity hosting [assem], as a lifecycle owner, if any. */
    fun activityOwner(assem: Assem): LifecycleOwner? = getHostActivity(assem)

    /** The same as [getHostActivity]. */
    fun getActivity(assem: Assem): FragmentActivity? = getHostActivity(assem)

    /** The activity hosting [assem]; null when it is not attached. */
    fun getHostActivity(assem: Assem): FragmentActivity? = when (val host = hostOf(assem)) {
        is FragmentActivity -> host
        is Fragment -> host.activity
        else -> null
    }
}
