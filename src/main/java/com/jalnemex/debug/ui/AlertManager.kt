package com.jalnemex.debug.ui

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.bridge.ChannelType
import app.bridge.Request2
import app.share.request.ResultInfo
import app.share.request.isBlockOrDefault
import app.share.request.statusCodeOrDefault
import com.jalnemex.debug.DfidBlockConfig
import com.jalnemex.debug.serializer.SerializeManager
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
            SerializeManager.serialize(request), result.statusCodeOrDefault())
    }

    fun onNativeNetworkEvent(method: String?, url: String?, dfid: String?, status: Int, isHardBlockMode: Boolean, isBlocked: Boolean) {
        alert(dfid, ChannelType.NETWORK.name, isBlocked,
            "$method $url" + if (isHardBlockMode) " (hard block)" else "", status)
    }

    /**
     * A block shows the alert dialog over the current activity; an illegal dataflow id opens its
     * detail page with the stack of the call that carried it.
     */
    private fun alert(dfid: String?, channel: String, blocked: Boolean, payload: String?, code: Int) {
        val onCall: String
        if (blocked) {
            onCall = alertConfig?.get(channel) ?: return
        } else {
            val config = dfidBlockConfig ?: return
            onCall = config.blockChannelList?.get(channel) ?: return
            if (dfid != null && config.allowedDfidList?.contains(dfid) == true) return
        }
        if (!canShowDialog) return
        val activity = currentActivity ?: return
        val stackTrace = if (blocked) null else Throwable().stackTraceToString()
        Handler(Looper.getMainLooper()).post {
            if (activity.isFinishing) return@post
            if (blocked) {
                SandboxAlertDialog(activity, SandboxAlertDialog.AlertInfo(dfid, channel, payload, code, onCall)).show()
            } else {
                IllegalDFIDDetailActivity.startActivity(activity,
                    IllegalDFIDDetailActivity.ErrorInfo(dfid, channel, payload, onCall, stackTrace))
            }
        }
    }
}
