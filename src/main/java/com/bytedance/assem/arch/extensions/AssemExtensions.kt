package com.bytedance.assem.arch.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

/**
 * Where a lifecycle owner of an assembled screen lives: the fragment and the activity that host it.
 */
object AssemExtensions {
    /** The fragment [owner] is or lives in; null for an activity or an owner outside a fragment. */
    @JvmStatic
    fun findFragment(owner: LifecycleOwner?): Fragment? = when (owner) {
        is Fragment -> owner
        else -> null
    }

    /** The activity [owner] is or lives in; null when it is not (or no longer) in one. */
    @JvmStatic
    fun findActivity(owner: LifecycleOwner?): FragmentActivity? = when (owner) {
        is FragmentActivity -> owner
        is Fragment -> owner.activity
        else -> null
    }
}

fun LifecycleOwner.findFragment(): Fragment? = AssemExtensions.findFragment(this)

fun LifecycleOwner.findActivity(): FragmentActivity? = AssemExtensions.findActivity(this)
