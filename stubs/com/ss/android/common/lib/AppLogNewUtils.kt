// Stand-in for the analytics SDK's v3 event entry: hands each event to the AppLog stand-in, which records it.
package com.ss.android.common.lib

import com.ss.android.common.applog.AppLog
import org.json.JSONObject

object AppLogNewUtils {
    @JvmStatic
    fun onEventV3(name: String, params: JSONObject?) {
        AppLog.record(name, params)
    }

    @JvmStatic
    fun c(name: String, params: JSONObject?) = onEventV3(name, params)
}
