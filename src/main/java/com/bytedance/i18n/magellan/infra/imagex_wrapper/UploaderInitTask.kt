/*
 * At startup, registers a callback on the IO dispatcher that forwards each video event the
 * uploader reports, with its name and JSON payload, to AppLogTracker.sendEvent. run only schedules
 * this registration and returns without waiting for it.
 */
package com.bytedance.i18n.magellan.infra.imagex_wrapper

import com.ss.bduploader.BDUploadUtil
import executor.ExecutorDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.startup.BaseStartupTask
import app.tracking.AppLogTracker

class UploaderInitTask : BaseStartupTask() {

    override fun run() {
        // Forward the uploader's video events to the app's event tracker.
        GlobalScope.launch(ExecutorDispatchers.getIoDispatcher()) {
            BDUploadUtil.setVideoEventUpload { eventName, data ->
                reportVideoEvent(eventName, data)
            }
        }
    }

    private fun reportVideoEvent(eventName: String, data: JSONObject) {
        AppLogTracker.sendEvent(eventName, data)
    }

}
