// Stand-in for the MelveRen network SDK's extra depend callbacks (events, lists, cold start); the app gives each a default.
package com.bytedance.ttnet

import android.content.Context
import org.json.JSONObject

interface d_2 {
    fun k(context: Context?, eventName: String, labelName: String, extraJson: JSONObject)

    fun p(): ArrayList<String>?

    fun e(): String?

    fun onColdStartFinish()

    fun i(context: Context, extJson: JSONObject)

    fun d(): String?
}
