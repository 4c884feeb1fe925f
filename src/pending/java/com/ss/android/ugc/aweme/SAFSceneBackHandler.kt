/*
 * Lets a handler backed by a scene process back presses on the main thread, either by popping or
 * removing the current scene from its NavigationScene or by finishing the activity.
 * handleBackPressed runs at once on the main looper and otherwise posts the same steps there. It
 * uses isSceneOwner to choose between S1 and remove. Key, back and result handling are left to
 * implementers.
 */
package com.ss.android.ugc.aweme

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.scene.Scene
import com.bytedance.scene.navigation.NavigationScene
import app.flags2.OnlyEnabledSafActivity
import looper.MainLooperProvider
import navigation.getNavigationScene
import scene.NavigationDelegate
import tiktok.saf.special.DynamicParentScene

interface SAFSceneBackHandler {

    val navigationDelegate: NavigationDelegate

    val currentScene: Scene

    /**
     * True when the navigation's current scene is this handler, or is a DynamicParentScene whose
     * child is this handler. A null navigation or a null current scene gives false.
     */
    private fun isSceneOwner(navigationScene: NavigationScene?): Boolean {
        val parent = navigationScene?.currentScene ?: return false
        return parent == this || (parent is DynamicParentScene && parent.childScene == this)
    }

    fun handleBackPressed() {
        // Calls on the main looper run now. Calls from other threads are posted to the main
        // looper, so the scene state is read when the posted block runs, not at call time.
        if (Looper.myLooper() == MainLooperProvider.getMainLooper()) {
            val navigationScene = currentScene.getNavigationScene()
            val activity = currentScene.activity
            if (navigationScene != null) {
                val sceneList = navigationScene.sceneList
                // A null list or any size but 1, such as 0 or 3, stays inside the navigation. With
                // exactly one scene, or with no navigation scene, the activity is finished
                // instead.
                if (sceneList == null || sceneList.size != 1) {
                    val targetHost = if (OnlyEnabledSafActivity.isDisabled()) {
                        activity as? SafRootSceneHost
                    } else {
                        (activity as? SafRootSceneHost)?.takeIf { it.isSafEnabled() }
                    }
                    // With no qualifying SafRootSceneHost nothing happens, and the return below
                    // still skips finishing the activity.
                    targetHost?.let {
                        // For example, when this scene is on top, S1 is called with
                        // navigationDelegate. When another scene is on top, this one is removed
                        // from the stack.
                        if (isSceneOwner(navigationScene)) {
                            navigationScene.S1(navigationDelegate)
                        } else {
                            navigationScene.remove(currentScene)
                        }
                    }
                    return
                }
            }
            // A null activity means no action is taken.
            activity?.finishSafely()
        } else {
            BPEATransmitHandler(MainLooperProvider.getMainLooper()).post {
                run {
                    val navigationScene = currentScene.getNavigationScene()
                    val activity = currentScene.activity
                    if (navigationScene != null) {
                        val sceneList = navigationScene.sceneList
                        if (sceneList == null || sceneList.size != 1) {
                            val targetHost = if (OnlyEnabledSafActivity.isDisabled()) {
                                activity as? SafRootSceneHost
                            } else {
                                (activity as? SafRootSceneHost)?.takeIf { it.isSafEnabled() }
                            }
                            targetHost?.let {
                                if (isSceneOwner(navigationScene)) {
                                    navigationScene.S1(navigationDelegate)
                                } else {
                                    navigationScene.remove(currentScene)
                                }
                            }
                            return@post
                        }
                    }
                    activity?.finishSafely()
                }
            }
        }
    }

    fun handleKeyDown(keyCode: Int, event: KeyEvent?): Boolean?

    fun handleKeyUp(keyCode: Int, event: KeyEvent?): Boolean?

    fun handleKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean?

    fun onBackPressed(): Boolean

    fun onResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
