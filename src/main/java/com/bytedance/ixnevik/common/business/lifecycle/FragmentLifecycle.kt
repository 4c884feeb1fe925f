/*
 * Extends activity tracking down to fragments. Once register() adds an activity listener to
 * ActivityLifecycleTracker, each FragmentActivity gets one shared FragmentLifecycleCallbacks
 * attached to its supportFragmentManager when it is created and detached when it is destroyed.
 * That shared dispatcher forwards every fragment callback, with its arguments unchanged, to each
 * callback added through addFragmentCallback. Activities created before register() runs never get
 * the dispatcher, because attaching happens only in the onActivityCreated hook. Fragment callbacks
 * are called without runCatching, so an exception from one stops the rest for that event.
 */
package com.bytedance.ixnevik.common.business.lifecycle

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object FragmentLifecycle {
    /**
     * Overrides only create and destroy. This is the listener that register() hands to
     * ActivityLifecycleTracker.
     */
    private val activityCallbacks: ActivityLifecycleAdapter =
        object : ActivityLifecycleAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is FragmentActivity) {
                    // Passing true makes the registration recursive, so fragments in child
                    // fragment managers are reported too.
                    activity.supportFragmentManager
                        .registerFragmentLifecycleCallbacks(fragmentCallbacksDispatcher, true)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity is FragmentActivity) {
                    // Removes the same dispatcher instance that was passed at create, which the
                    // fragment manager matches by reference.
                    activity.supportFragmentManager
                        .unregisterFragmentLifecycleCallbacks(fragmentCallbacksDispatcher)
                }
            }
        }

    /**
     * It is declared after activityCallbacks but read only inside that object's methods. Those run
     * after register(), by which time this object has finished initializing, so the field is not
     * null when read.
     */
    private val dispatcher: FragmentLifecycleCallbacks =
        object : FragmentLifecycleCallbacks() {
            override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                // Iterates a live view of callbackSet, so a callback added during this loop may or
                // may not see the current event.
                for (callbacks in fragmentCallbacks) {
                    callbacks.onFragmentActivityCreated(fm, f, savedInstanceState)
                }
            }

            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                for (callbacks in fragmentCallbacks) {
                    callbacks.onFragmentAttached(fm, f, context)
                }
            }

            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                for (callbacks in fragmentCallbacks) {
                    callbacks.onFragmentCreated(fm, f, savedInstanceState)
                }
            }

            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                for (callbacks in fragmentCallbacks) {
                    callbacks.onFragmentDestroyed(fm, f)
                }
            }

            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                for (callbacks in fragmentCallbacks) {
                    callbacks.onFragmentDetached(fm, f)
                }
            }

            override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                for (callbacks in fragmentCallbacks) {
                    callbacks.onFragmentPaused(fm, f)
                }
            }

            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                for (callbacks in fragmentCallbacks) {
                    callbacks.onFragmentPreAttached(fm, f, context)
                }
            }

            override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                for (callbacks in fragmentCallbacks) {
                    callbacks.onFragmentPreCreated(fm, f, savedInstanceState)
                }
            }

            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                for (callbacks in fragmentCallbacks) {
                    callbacks.onFragmentResumed(fm, f)
                }
            }

            // The same outState bundle is passed to every callback, so values one callback writes
            // are visible to the later ones and are saved.
            override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
                for (callbacks in fragmentCallbacks) {
                    callbacks.onFragmentSaveInstanceState(fm, f, outState)
                }
            }

            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                for (callbacks in fragmentCallbacks) {
                    callbacks.onFragmentStarted(fm, f)
                }
            }

            override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
                for (callbacks in fragmentCallbacks) {
                    callbacks.onFragmentStopped(fm, f)
                }
            }

            // Forwards view creation with the created view and saved state as received from the
            // fragment manager.
            override fun onFragmentViewCreated(
                fm: FragmentManager,
                f: Fragment,
                v: View,
                savedInstanceState: Bundle?
            ) {
                for (callbacks in fragmentCallbacks) {
                    callbacks.onFragmentViewCreated(fm, f, v, savedInstanceState)
                }
            }

            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                for (callbacks in fragmentCallbacks) {
                    callbacks.onFragmentViewDestroyed(fm, f)
                }
            }
        }

    /**
     * Concurrent set: duplicates are kept once, and additions during a dispatch loop do not throw.
     */
    private val callbackSet: MutableSet<FragmentLifecycleCallbacks> =
        Collections.newSetFromMap(ConcurrentHashMap<FragmentLifecycleCallbacks, Boolean>())

    /**
     * Exposes the single dispatcher instance used for both registering and unregistering on each
     * fragment manager.
     */
    val fragmentCallbacksDispatcher: FragmentLifecycleCallbacks
        get() = dispatcher

    /**
     * This is a read-only view of callbackSet, not a copy, so it reflects later additions.
     */
    val fragmentCallbacks: Set<FragmentLifecycleCallbacks>
        get() = callbackSet

    /**
     * Repeated calls add the same adapter instance, which the tracker's set keeps only once.
     */
    fun register() {
        ActivityLifecycleTracker.addCallback(activityCallbacks)
    }

    /**
     * No method here removes a fragment callback once it has been added.
     */
    fun addFragmentCallback(callbacks: FragmentLifecycleCallbacks) {
        callbackSet.add(callbacks)
    }
}
