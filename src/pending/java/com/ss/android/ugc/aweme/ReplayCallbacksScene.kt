/*
 * A lifecycle dispatcher that, whenever a scene is created, registers every callback in the shared
 * map on that scene. Each entry's value is used as the recursive flag.
 */
package com.ss.android.ugc.aweme

import android.os.Bundle
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
import com.bytedance.scene.Scene
import java.util.concurrent.ConcurrentHashMap
import scene.BaseLifecycleDispatcher

internal class ReplayCallbacksScene(
    private val callbacks: ConcurrentHashMap<FragmentLifecycleCallbacks, Boolean>
) : BaseLifecycleDispatcher() {
    override fun onSceneCreated(scene: Scene, savedInstanceState: Bundle?) {
        super.onSceneCreated(scene, savedInstanceState)
        // Scenes that are not SAFFragmentHostActivity receive nothing, though the super call has
        // already run.
        val fragmentActivity = scene as? SAFFragmentHostActivity ?: return
        // Iteration over a ConcurrentHashMap is weakly consistent, so callbacks added or removed
        // during this loop may or may not be replayed.
        callbacks.forEach { (callback, recursive) ->
            fragmentActivity.registerLifecycleCallbacks(callback, recursive)
        }
    }
}
