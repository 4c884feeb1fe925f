/*
 * Walks context and fragment chains to find the hosting Activity, the SAF theme wrapper, or the
 * fragment manager of the nearest SAFFragmentHost.
 */
package com.ss.android.ugc.aweme

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.flags2.OnlyEnabledSafActivity
import java.util.Collections
import java.util.WeakHashMap

/**
 * Weak keys let an entry drop once its owner is otherwise unreachable. The synchronized wrapper
 * guards single calls made from several threads.
 */
val hostMap: MutableMap<LifecycleOwner, SAFMutableContextWrapperImpl> =
    Collections.synchronizedMap(WeakHashMap<LifecycleOwner, SAFMutableContextWrapperImpl>())

/**
 * Unwraps ContextWrapper bases until it reaches an Activity. A plain Context or a missing base
 * yields null.
 */
tailrec fun Context.findActivity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> this.baseContext?.findActivity()
        else -> null
    }
}

fun Context?.findThemeWrapper(): SAFFragmentRootScene.SAFContextThemeWrapper? = when (this) {
    is SAFFragmentRootScene.SAFContextThemeWrapper -> this
    is SafContextThemeWrapperHolder -> contextThemeWrapper
    else -> (this as? ContextWrapper)?.baseContext?.findThemeWrapper()
}

fun Fragment.getHostFragmentManager(): FragmentManager? {
    val activity = context?.findActivity()
    // When isDisabled returns true, any SafRootSceneHost activity qualifies. Otherwise the
    // activity must also report isSafEnabled.
    val isOnlyEnabled = OnlyEnabledSafActivity.isDisabled()
    val isValid = if (isOnlyEnabled) {
        activity is SafRootSceneHost
    } else {
        activity is SafRootSceneHost && activity.isSafEnabled()
    }
    if (!isValid) return null

    // The walk starts with this fragment, so a fragment that is itself a SAFFragmentHost returns
    // its own childFragmentManager. With no host ancestor, the result is null.
    var currentFragment: Fragment? = this
    while (currentFragment != null) {
        if (currentFragment is SAFFragmentHost) {
            return currentFragment.childFragmentManager
        }
        currentFragment = currentFragment.parentFragment
    }
    return null
}
