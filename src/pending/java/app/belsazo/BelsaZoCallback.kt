package app.belsazo

import app.device.AppLogCallback
import app.tracking.AppLogTracker
import org.json.JSONObject

/**
 * Pushes the current device and session ids to BelsaZoIniter whenever the session starts or
 * changes.
 */
class BelsaZoCallback : AppLogCallback {
    override fun onSessionStarted() {
        updateDeviceIds()
    }

    /**
     * Runs even when success is false, so ids are re-sent after a failed change too.
     */
    override fun onSessionChanged(success: Boolean) {
        updateDeviceIds()
    }

    private fun updateDeviceIds() {
        val deviceId = AppLogTracker.deviceId
        val installId = AppLogTracker.sessionId
        BelsaZoIniter.updateDeviceIds(installId, deviceId)
    }

    override fun onConfigLoaded(config: JSONObject) {
    }
}
