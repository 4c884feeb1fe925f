/*
 * Handles the "openSysCameraRecord" bridge call. It parses the params into RecordParams, checks
 * that the top activity is a FragmentActivity, and passes both to SysCameraActivity.start with a
 * listener that maps each outcome to a bridge reply. A recording with a path succeeds with
 * filePath and uri, and a denied permission succeeds with an empty map. Every other outcome fails
 * with code 0.
 */
package com.selralin.seller.business.common_jsb.impl.gallery

import app.activity.ActivityTracker
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.convert.ParamsConverter
import dalnelio.base.BaseStorageMethod
import json.GsonProvider
import jsonutil.parseJson

class OpenSysCameraRecordModule : BaseStorageMethod() {

    override val name: String = "openSysCameraRecord"

    override fun handle(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        val recordParams =
            GsonProvider.getDefaultGson().parseJson<RecordParams>(
                json = ParamsConverter.toJson(params).toString(),
                classType = RecordParams::class.java
            )

        // Params that cannot be parsed give null and are reported as a params error.
        if (recordParams == null) {
            callbackFailure(callback, 0, "params error")
            return
        }

        val topActivity = ActivityTracker.topActivity
        if (topActivity == null) {
            // With no top activity this fails with a context error.
            callbackFailure(callback, 0, "context error")
            return
        }


        if (topActivity !is FragmentActivity) {
            callbackFailure(callback, 0, "context error")
            return
        }

        SysCameraActivity.start(topActivity, recordParams, object : CameraRecorder.RecordListener {
            override fun onRecorded(videoPath: String?, videoUri: Uri?) {
                val param = mutableMapOf<String, Any>()
                // A recording without a path is reported as "record error" even when a URI exists;
                // the return stops failure from also being sent after success.
                videoPath?.let {
                    param.put("filePath", it)
                    param.put("uri", videoUri.toString())
                    callbackSuccess(callback, param)
                    return
                }
                callbackFailure(callback, 0, "record error")
            }

            // Denial is answered as success with an empty map, so callers tell it apart from a
            // recording only by the missing filePath.
            override fun onPermissionDenied(message: String) {
                callbackSuccess(callback, mutableMapOf<String, Any>())
            }

            override fun onError(error: String) {
                callbackFailure(callback, 0, error)
            }
        })
    }

}
