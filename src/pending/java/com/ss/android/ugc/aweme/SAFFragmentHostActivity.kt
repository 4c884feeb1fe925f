/*
 * Joins back handling, visibility, transitions and scene hosting with registration of fragment
 * lifecycle callbacks, passing the recursive flag through. fragmentHost is the value that
 * asFragmentHost returns.
 */
package com.ss.android.ugc.aweme

import androidx.fragment.app.FragmentManager
import scene.SceneHost
import scene.Visibility
import transition.TransitionHost

interface SAFFragmentHostActivity : SAFSceneBackHandler, Visibility, TransitionHost, SceneHost {

    fun registerLifecycleCallbacks(
        cb: FragmentManager.FragmentLifecycleCallbacks,
        recursive: Boolean
    )

    fun unregisterLifecycleCallbacks(cb: FragmentManager.FragmentLifecycleCallbacks)

    val supportFragmentManager2: FragmentManager

    val fragmentHost: SAFFragmentHost?

}
