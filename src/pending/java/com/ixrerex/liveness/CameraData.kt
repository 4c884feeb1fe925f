/*
 * Collects camera liveness statistics from DaClient2 events and sends the start, status-request
 * and end events over that client. Callers set daClient and call init to supply the scope provider
 * before start. start sends a start event and a status request, then launches another request on
 * the background scope. stop cancels that job, requests status once more and sends the end event.
 * Results build up in a shared CameraDataResult guarded by resultLock, while client calls are
 * guarded by clientLock.
 */
package com.ixrerex.liveness

import android.content.Context
import android.os.SystemClock
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.camera.CameraDataInterface
import com.ixrerex.core.camera.CameraDataResult
import com.ixrerex.core.camera.CameraDataSettingsModel
import com.ixrerex.core.camera.CameraStatistics
import com.ixrerex.core.scope.ScopeProviderInterface
import com.ixrerex.core.util.forEach
import ixrerex.liveness.DaClientUtils
import ixrerex.liveness.LivenessKeys
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

internal abstract class CameraData : CameraDataInterface {

    var daClient: DaClient2? = null
    var scopeProvider: ScopeProviderInterface? = null
    val clientLock = Object()

    private val result = CameraDataResult()
    private val resultLock = Object()

    /**
     * Holds the last start_sn reported by the client: saveEvent updates it and sendRequestStatus
     * sends it back. It stays 0 until an event arrives.
     */
    private var startSn = 0
    private var job: Job? = null

    open val timestamp: Long
        get() = SystemClock.uptimeMillis()

    private fun addStatisticsFromJson(daClientEvent: DaClient2.Event, flag: Boolean, jsonObject: JSONObject) {
        result.addStatistics(
            CameraStatistics(
                jsonObject.optInt(LivenessKeys.SN),
                daClientEvent.timestamp,
                null,
                flag,
                jsonObject.optInt(LivenessKeys.COUNT),
                jsonObject.optLong(LivenessKeys.START_TIME),
                jsonObject.optLong(LivenessKeys.END_TIME)
            )
        )
    }

    fun saveEvent(daClientEvent: DaClient2.Event) {
        synchronized(resultLock) {
            val attrs = daClientEvent.get(LivenessKeys.ATTRIBUTES) as? String ?: ""
            val flag = java.lang.Boolean.parseBoolean(daClientEvent.get(LivenessKeys.FLAG) as? String)
            // A missing or non-string start_sn resets startSn to 0; a non-numeric string makes
            // toInt throw.
            startSn = (daClientEvent.get(LivenessKeys.START_SN) as? String)?.toInt() ?: 0

            // Per-entry statistics are recorded only when the flag is true and attributes are
            // present; otherwise one entry is stored from startSn with zero count and times.
            if (attrs.isNotEmpty() && flag) {
                JSONObject(attrs).getJSONArray(LivenessKeys.STATISTICS).forEach<JSONObject> {
                    addStatisticsFromJson(daClientEvent, flag, it)
                }
            } else {
                result.addStatistics(CameraStatistics(startSn, daClientEvent.timestamp, null, flag, 0, 0, 0))
            }
        }
    }

    override fun init(context: Context, cameraDataSettingsModel: CameraDataSettingsModel, scopeProvider: ScopeProviderInterface) {
        this.scopeProvider = scopeProvider
    }

    override fun start() {
        synchronized(clientLock) {
            daClient?.let {
                DaClientUtils.sendTimedEvent(it, "camera_liveness_start", timestamp)
            }
            // Cancelling any earlier job first stops an older background request from still
            // running after repeated start calls.
            job?.let { if (it.isActive) it.cancel() }
            sendRequestStatus()
            job = scopeProvider?.backgroundScope?.launch { sendRequestStatus() }
        }
    }

    override fun sendFrame(frame: Frame) {
        //override me
    }

    fun sendRequestStatus() {
        synchronized(clientLock) {
            daClient?.let {
                val data = arrayOf<Pair<String, String>>(
                    "start_sn" to startSn.toString()
                )
                // Sending is skipped on a closed client, so a request made after closing is
                // dropped without error.
                if (!it.isClosed) {
                    it.sendEvent(DaClient2.Event("camera_liveness_req_status", timestamp, *data))
                }
            }
        }
    }

    override fun stop() {
        synchronized(clientLock) {
            job?.let { if (it.isActive) it.cancel() }
            sendRequestStatus()
            daClient?.let {
                DaClientUtils.sendTimedEvent(it, "camera_liveness_end", timestamp)
            }
        }
    }

    override fun destroy() {
        scopeProvider = null
        daClient = null
    }

    override fun getResult(): CameraDataResult = synchronized(resultLock) { result }
}
