/*
 * Delivers a permission result to the stored fragment along with its saved request code and
 * permissions. It first calls noteStateNotSaved on the scene's fragment controller, and a null
 * grant array reaches the fragment as an empty one.
 */
package com.ss.android.ugc.aweme

import androidx.fragment.app.Fragment
import scene.PermissionResultListener

internal class PermissionResultCallback(
    private val scene: SAFFragmentRootScene, private val fragment: Fragment, private val requestCode: Int,
    private val permissions: Array<String>
) : PermissionResultListener {
    override fun onPermissionsResult(grantResults: IntArray?) {
        SAFFragmentRootScene.fragmentControllerOf(scene).noteStateNotSaved()
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults ?: IntArray(0))
    }
}
