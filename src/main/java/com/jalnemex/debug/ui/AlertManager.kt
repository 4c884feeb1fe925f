package com.jalnemex.debug.ui

import android.app.Activity
import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import app.bridge.Request2
import app.share.request.ResultInfo
import app.share.request.isBlockOrDefault
import app.share.request.statusCodeOrDefault
import java.lang.ref.WeakReference

/**
 * The sandbox debug alert: a blocked request is shown as a dialog on the activity the debug hooks
 * set, unless the tester turned the dialogs off.
 */
object AlertManager {
    private var activityRef: WeakReference<Activity>? = null

    @Volatile
    private var canShowDialog: Boolean = true

    var currentActivity: Activity?
        get() = activityRef?.get()
        set(value) {
            activityRef = value?.let { WeakReference(it) }
        }

    fun setCanShowDialog(canShow: Boolean) {
        canShowDialog = canShow
    }

    fun onEvent(request: Request2<*>, result: ResultInfo?) {
        if (!result.isBlockOrDefault() || !canShowDialog) return
        val activity = currentActivity ?: return
        val message = "DFID: ${request.metadata()["x-tt-dataflow-id"]}\n" +
            "channel: ${request.channel().name}\n" +
            "code: ${result.statusCodeOrDefault()}"
        Handler(Looper.getMainLooper()).post {
            if (!activity.isFinishing) {
                AlertDialog.Builder(activity).setTitle("Sandbox block").setMessage(message).show()
            }
        }
    }
}
