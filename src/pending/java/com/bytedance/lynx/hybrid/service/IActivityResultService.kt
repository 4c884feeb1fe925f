/*
 * Defines how activity results are handed to callbacks registered per request code, and how a
 * callback is removed by its code.
 */
package com.bytedance.lynx.hybrid.service

import android.content.Intent
import activityresult.ActivityResultCallback

interface IActivityResultService {
    companion object {
        const val HYBRID_RESULT_CODE_PICK_FILE = 666
    }


    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun registerResultCallback(requestCode: Int, callback: ActivityResultCallback)

    fun remove(requestCode: Int)
}
