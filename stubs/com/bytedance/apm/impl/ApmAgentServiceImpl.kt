// Stand-in for the APM monitoring SDK's agent (com.bytedance.apm): writes events and logs to logcat instead of uploading them.
package com.bytedance.apm.impl

import android.util.Log
import com.bytedance.services.apm.api.IApmAgent
import org.json.JSONObject

class ApmAgentServiceImpl : IApmAgent {
    override fun monitorEvent(serviceName: String, category: JSONObject?, metric: JSONObject?, extraLog: JSONObject?) {
        Log.i(TAG, "event $serviceName category=$category metric=$metric extra=$extraLog")
    }

    override fun monitorLog(logType: String?, log: JSONObject?) {
        Log.i(TAG, "log $logType $log")
    }

    private companion object {
        const val TAG = "ApmAgent"
    }
}
