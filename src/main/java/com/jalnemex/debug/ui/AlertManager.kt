package com.jalnemex.debug.ui

import android.app.Activity
import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import app.bridge.ChannelType
import app.bridge.Request2
import app.share.request.ResultInfo
import app.share.request.isBlockOrDefault
import app.share.request.statusCodeOrDefault
import com.jalnemex.debug.DfidBlockConfig
import java.lang.ref.WeakReference

/**
 * The sandbox debug alert: a blocked request is shown as a dialog on the activity the debug hooks
 * set, unless the tester turned the dialogs off. The debug config (set by SandboxTestManager)
 * names, per channel, whom to call about its blocks (alert config) and, for the channels whose
 * dataflow ids must be registered, whom to call about an id that is not (dfid block config); a
 * channel the config doesn't name shows no alert.
 */
object AlertManager {
    private var activityRef: WeakReference<Activity>? = null

    @Volatile
    private var canShowDialog: Boolean = true

    @Volatile
    private var alertConfig: Map<String, String>? = null

    @Volatile
    private var dfidBlockConfig: DfidBlockConfig? = null

    var currentActivity: Activity?
        get() = activityRef?.get()
        set(value) {
            activityRef = value?.let { WeakReference(it) }
        }

    fun setCanShowDialog(canShow: Boolean) {
        canShowDialog = canShow
    }

    fun setAlertConfig(config: Map<String, String>?) {
        alertConfig = config
    }

    fun setDfidBlockConfig(config: DfidBlockConfig?) {
        dfidBlockConfig = config
    }

    fun onEvent(request: Request2<*>, result: ResultInfo?) {
        alert(request.metadata()["x-tt-dataflow-id"], request.channel().name, result.isBlockOrDefault(),
            "code: ${result.statusCodeOrDefault()}")
    }

    fun onNativeNetworkEvent(method: String?, url: String?, dfid: String?, status: Int, isHardBlockMode: Boolean, isBlocked: Boolean) {
        alert(dfid, ChannelType.NETWORK.name, isBlocked,
            "request: $method $url\ncode: $status" + if (isHardBlockMode) " (hard block)" else "")
    }

    private fun alert(dfid: String?, channel: String, blocked: Boolean, detail: String) {
        val onCall: String
        val title: String
        if (blocked) {
            onCall = alertConfig?.get(channel) ?: return
            title = "Sandbox block"
        } else {
            val config = dfidBlockConfig ?: return
            onCall = config.blockChannelList?.get(channel) ?: return
            if (dfid != null && config.allowedDfidList?.contains(dfid) == true) return
            title = "Illegal DFID"
        }
        if (!canShowDialog) return
        val activity = currentActivity ?: return
        val message = "DFID: $dfid\nchannel: $channel\n$detail\nonCall: $onCall"
        Handler(Looper.getMainLooper()).post {
            if (!activity.isFinishing) {
                AlertDialog.Builder(activity).setTitle(title).setMessage(message).show()
            }
        }
    }
}
