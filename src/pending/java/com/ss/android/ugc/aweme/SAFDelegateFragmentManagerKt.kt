/*
 * Wraps a FragmentManager so that fragment listing and lifecycle callback registration also reach
 * fragments hosted in scenes found through SAFRouter. createDelegateFragmentManager routes three
 * calls to supplied lambdas, and the two wrap functions feed it. Each wrapper keeps a map from
 * callback to recursive flag. That map is shared by its register and unregister lambdas and by an
 * initializer added to the host's sceneRegistry, so callbacks registered early are applied to
 * scenes that appear later. Every register and unregister call also reaches the original manager.
 */
package com.ss.android.ugc.aweme

import androidx.fragment.app.DelegateFragmentManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
import app.flags2.SafSupportPreload
import com.bytedance.scene.w_2
import java.util.concurrent.ConcurrentHashMap

internal fun wrapActivityFragmentManager(
    originFragmentManager: FragmentManager,
    activity: SafRootSceneHost
): FragmentManager {
    // Keys are unique, so registering the same callback twice keeps one entry holding the latest
    // flag.
    val callbacks: MutableMap<FragmentLifecycleCallbacks, Boolean> = ConcurrentHashMap()

    // Replays the callbacks registered so far onto the top scene once the host is initialized.
    activity.sceneRegistry.addInitializer {
        // requireNotNull throws IllegalArgumentException if there is no top scene when the
        // initializer runs.
        val topScene = requireNotNull(SAFRouter.getTopScene(activity))
        if (topScene is SAFFragmentHostActivity) {
            callbacks.forEach { (callback, recursive) ->
                topScene.registerLifecycleCallbacks(callback, recursive)
            }
        }
    }
    // With top fragment T and original fragments [A, B], getFragments returns [T, A, B]; with no
    // top Fragment it returns [A, B]. Registering stores the callback before forwarding it, so the
    // initializer replay sees it even when no top root scene exists yet.
    return createDelegateFragmentManager(
        originFragmentManager,
        getFragments = {
            val topFragment = SAFRouter.getTopFragment(activity) as? Fragment
            topFragment?.let { listOf(it) + originFragmentManager.fragments }
                ?: originFragmentManager.fragments
        },
        registerFragmentLifecycleCallbacks = { callback, recursive ->
            callbacks[callback] = recursive
            val topRootScene = SAFRouter.getTopSafFragmentRootScene(activity)
            topRootScene?.supportFragmentManager2?.registerFragmentLifecycleCallbacks(
                callback,
                recursive
            )
            originFragmentManager.registerFragmentLifecycleCallbacks(callback, recursive)
        },
        unregisterFragmentLifecycleCallbacks = { callback ->
            callbacks.remove(callback)
            SAFRouter.getTopSafFragmentRootScene(activity)?.supportFragmentManager2
                ?.unregisterFragmentLifecycleCallbacks(callback)
            originFragmentManager.unregisterFragmentLifecycleCallbacks(callback)
        }
    )
}

/**
 * Returns a DelegateFragmentManager over originFragmentManager whose getFragments, register and
 * unregister methods call the given lambdas. Every other method keeps DelegateFragmentManager's
 * behavior.
 */
fun createDelegateFragmentManager(
    originFragmentManager: FragmentManager,
    getFragments: () -> List<Fragment>,
    registerFragmentLifecycleCallbacks: (FragmentLifecycleCallbacks, Boolean) -> Unit,
    unregisterFragmentLifecycleCallbacks: (FragmentLifecycleCallbacks) -> Unit
): FragmentManager {
    return object : DelegateFragmentManager(originFragmentManager) {
        override fun getFragments(): List<Fragment> {
            return getFragments.invoke()
        }

        override fun registerFragmentLifecycleCallbacks(
            cb: FragmentLifecycleCallbacks,
            recursive: Boolean
        ) {
            registerFragmentLifecycleCallbacks.invoke(cb, recursive)
        }

        override fun unregisterFragmentLifecycleCallbacks(cb: FragmentLifecycleCallbacks) {
            unregisterFragmentLifecycleCallbacks.invoke(cb)
        }
    }
}

internal fun wrapSceneFragmentManager(
    originFragmentManager: FragmentManager,
    activity: SafRootSceneHost
): FragmentManager {
    // Shared, not copied, with the ReplayCallbacksScene added below. Later additions and removals
    // therefore change what scenes created afterwards receive.
    val callbacks: ConcurrentHashMap<FragmentLifecycleCallbacks, Boolean> = ConcurrentHashMap()

    // Scenes created later in the navigation stack receive the callbacks registered so far.
    activity.sceneRegistry.addInitializer {
        val navigationScene = requireNotNull(activity.navigationScene)
        // requireNotNull throws if navigationScene is still null when the initializer runs.
        navigationScene.X1(ReplayCallbacksScene(callbacks), false)
    }

    // getFragments merges through an insertion-ordered set, so a fragment that is both a scene
    // host and an original fragment appears once. For example, hosts {S} and original [A, S] give
    // [S, A], and the dynamic child's host is appended last.
    return createDelegateFragmentManager(
        originFragmentManager,
        getFragments = {
            val scenes = SAFRouter.getSafFragmentNavigationSceneList(activity)
            val hasHookFragments = scenes?.mapNotNull { it.fragmentHost as? Fragment }?.toSet()
                ?:setOf()

            val originFragments = originFragmentManager.fragments
            val contain = hasHookFragments + originFragments
            activity.dynamicParentScene?.childScene?.fragmentHost?.let {
                // A hard cast: this host must be a Fragment, whereas navigation-scene hosts that
                // are not Fragments are dropped by the safe cast above.
                contain + (it as Fragment)
            }?.toList() ?: contain.toList()
        },
        registerFragmentLifecycleCallbacks = { callback, recursive ->
            callbacks[callback] = recursive
            val scenes = SAFRouter.getSafFragmentNavigationSceneList(activity)?.filter {
                (SafSupportPreload.isEnabled && it.currentScene.H0() >= w_2.CREATED) ||
                        (it is SAFFragmentRootScene && it.isCreated)
            }?.toSet()?: setOf()
            (activity.dynamicParentScene?.childScene?.let { scenes + it } ?: scenes).forEach {
                    // A scene qualifies when preload is enabled and its currentScene.H0() is at
                    // least w_2.CREATED, or when it is an SAFFragmentRootScene that is already
                    // created. The dynamic child scene skips this check, and the set gives each
                    // scene one call.
                    it.registerLifecycleCallbacks(callback, recursive)
                }
            originFragmentManager.registerFragmentLifecycleCallbacks(callback, recursive)
        },
        unregisterFragmentLifecycleCallbacks = { cb ->
            callbacks.remove(cb)
            val scenes = SAFRouter.getSafFragmentNavigationSceneList(activity)?.filter {
                (SafSupportPreload.isEnabled && it.currentScene.H0() >= w_2.CREATED) ||
                        (it is SAFFragmentRootScene && it.isCreated)
            }?.toSet()?: setOf()
            (activity.dynamicParentScene?.childScene?.let { scenes + it } ?: scenes).forEach {
                // Uses the same filter as registration. Because the map entry is removed first,
                // scenes created afterwards no longer get this callback replayed.
                it.unregisterLifecycleCallbacks(cb)
            }
            originFragmentManager.unregisterFragmentLifecycleCallbacks(cb)
        }
    )
}
