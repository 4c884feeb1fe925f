/*
 * Every method does nothing, and pickTopActivity always returns null, so callers get no top
 * activity.
 */
package com.bytedance.android.btm.api.bst

import android.app.Activity
import androidx.annotation.Keep
import btm.model.BtmModel
import org.json.JSONObject

@Keep
class EmptyBstInnerService {

    fun init() {
    }

    fun hookApplog(event: BtmModel) {
    }

    fun forceUploadAlog() {
    }

    fun monitor(code: Int, btm: String?, msg: String, thr: Throwable?, printTrace: Boolean, sync: Boolean, categoryCallback: JSONObject.() -> Unit) {
    }

    fun pickTopActivity(): Activity? {
        return null
    }
}
