/*
 * Describes a fragment host bound to a SAFFragmentRootScene, with default bodies for most hooks so
 * that implementers override only what they handle. Only transitionDelegate, hostScene and
 * registerSAFFragmentLifecycleCallbacks must be supplied. getSceneState looks the host up in
 * SafSceneMapHolder.sceneMap.
 */
package com.ss.android.ugc.aweme

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import app.navigation.animation.DelegatingAnimationExecutor

interface SAFFragmentHost {

    val transitionDelegate: DelegatingAnimationExecutor

    var hostScene: SAFFragmentRootScene?

    val performanceTrack: SafMarker? get() = null

    fun onPrepare(savedInstanceState: Bundle?) {}

    fun onNewIntent(intent: Bundle?) {}

    fun onRestoreInstanceState(savedInstanceState: Bundle) {}

    fun configPop() {}

    fun onWindowFocusChanged(hasFocus: Boolean) {}

    /**
     * Logs first, then requireNotNull throws IllegalArgumentException when hostScene is null, so
     * finish is safe to call only after hostScene is set.
     */
    fun finish() {
        logHostMessage("finish, scene: $hostScene")
        requireNotNull(hostScene).finish()
    }

    fun onRelease() {}

    fun onPreloadEnter() {}

    fun onRequestPermissions(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
    }

    fun onResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    fun onBackPressed(): Boolean = false

    /**
     * Key and touch hooks return null by default, which is a third answer apart from true or
     * false.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean? = null

    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean? = null

    fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean? = null

    fun dispatchTouchEvent(ev: MotionEvent): Boolean? = null

    fun dispatchKeyEvent(ev: KeyEvent): Boolean? = null

    fun registerSAFFragmentLifecycleCallbacks(callbacks: SafFragmentCallbacks)
}

fun SAFFragmentHost.getSceneState(): SafSceneState? {
    // A missing entry gives null, while an entry of another type throws ClassCastException.
    return SafSceneMapHolder.sceneMap[this] as SafSceneState?
}
