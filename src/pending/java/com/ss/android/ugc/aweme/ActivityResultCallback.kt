/*
 * Forwards an activity result to the stored fragment under the request code it was built with.
 * Before that, it calls noteStateNotSaved on the scene's fragment controller.
 */
package com.ss.android.ugc.aweme

import android.content.Intent
import androidx.fragment.app.Fragment
import scene.ActivityResultListener

internal class ActivityResultCallback(
    private val scene: SAFFragmentRootScene, private val fragment: Fragment, private val requestCode: Int
) : ActivityResultListener {
    override fun onResult(resultCode: Int, data: Intent?) {
        SAFFragmentRootScene.fragmentControllerOf(scene).noteStateNotSaved()
        fragment.onActivityResult(requestCode, resultCode, data)
    }
}
