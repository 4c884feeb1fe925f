// Stand-in for the uploader SDK's event hook: the SDK reports its video upload events to the listener the app sets.
package com.ss.bduploader

import org.json.JSONObject

object BDUploadUtil {
    fun interface VideoEventListener {
        fun onEvent(eventName: String, data: JSONObject)
    }

    @Volatile
    private var videoEventListener: VideoEventListener? = null

    @JvmStatic
    fun setVideoEventUpload(listener: VideoEventListener?) {
        videoEventListener = listener
    }

    /** An upload event of the SDK; it reaches the app's listener, if one is set. */
    @JvmStatic
    fun onVideoEvent(eventName: String, data: JSONObject) {
        videoEventListener?.onEvent(eventName, data)
    }
}
