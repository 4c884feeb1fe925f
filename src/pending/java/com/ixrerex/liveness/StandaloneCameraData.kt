/*
 * Camera data source that creates a DA client on the main scope, but only when camera data is
 * enabled and the DA client library loads. It forwards session start, frames and stop to that
 * client and saves incoming camera_liveness_status responses. At destroy it releases the client on
 * a background scope. Access to the client goes through clientLock.
 */
package com.ixrerex.liveness

import android.content.Context
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.camera.CameraDataSettingsModel
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.scope.ScopeProviderInterface
import ixrerex.liveness.DaClientCleanup
import ixrerex.liveness.DaClientInitializer
import ixrerex.liveness.sendEvent
import ixrerex.liveness.sendFrame
import kotlinx.coroutines.launch

class StandaloneCameraData : CameraData(), DaClient2.EventHandler {

    /**
     * Timestamps are wall-clock milliseconds, so they shift if the system clock changes.
     */
    override fun getTimestamp(): Long = System.currentTimeMillis()

    override fun init(context: Context, cameraDataSettingsModel: CameraDataSettingsModel, scopeProvider: ScopeProviderInterface) {
        super.init(context, cameraDataSettingsModel, scopeProvider)
        // Initialize the DA client
        if (cameraDataSettingsModel.enabled && Environment.loadDaClientLib(context)) {
            // Creation runs later as a coroutine, so start or sendFrame calls made before it
            // finishes see a null daClient and skip the client.
            scopeProvider.mainScope.launch {
                daClient = DaClientInitializer(cameraDataSettingsModel)
            }
        }
    }

    override fun onEventForForwarding(timestamp: Long) {}

    /**
     * Only camera_liveness_status events are saved, and each is saved as a copy of the passed
     * view.
     */
    override fun onResponse(eventView: DaClient2.EventView) {
        when (eventView.name) {
            "camera_liveness_status" -> saveEvent(eventView.copy())
        }
    }

    override fun start() {
        // The client starts and receives start_session before the base start runs, all while the
        // lock is held.
        synchronized(clientLock) {
            daClient?.apply {
                start()
                sendEvent("start_session", timestamp)
            }
            super.start()
        }
    }

    override fun stop() {
        super.stop()
        synchronized(clientLock) { daClient?.stop() }
    }

    override fun sendFrame(frame: Frame) {
        synchronized(clientLock) {
            daClient?.let { daClient ->
                daClient.sendFrame(frame = frame, faceData = null, timestamp = timestamp, cameraCount = 2)
            }
        }
    }

    override fun destroy() {
        // The reference is captured before base teardown, so cleanup gets the client that existed
        // at the moment destroy was called.
        val currentClient = daClient
        super.destroy()
        synchronized(clientLock) {
            scopeProvider?.backgroundScope?.apply {
                launch {
                    DaClientCleanup(currentClient)
                }
            }
        }
    }

}
