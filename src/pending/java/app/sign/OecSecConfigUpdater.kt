/*
 * Pushes the tracker's current session and device ids into OECSecIniter when app logging starts
 * and again when it reports a result, whatever the outcome. Received config is ignored.
 */
package app.sign

import app.device.AppLogCallback
import app.tracking.AppLogTracker
import com.bytedance.i18n.magellan.infra.oecsec.OECSecIniter
import org.json.JSONObject

/**
 * App log callback implementation that updates OEC Sec configuration.
 */
class OecSecConfigUpdater : AppLogCallback {
    override fun onStart() {
        applyOecSecConfig()
    }

    override fun onResult(success: Boolean) {
        applyOecSecConfig()
    }

    override fun onConfigReceived(config: JSONObject) {
    }

    private fun applyOecSecConfig() {
        OECSecIniter.updateDeviceIds(
            sessionId = AppLogTracker.sessionId,
            deviceId = AppLogTracker.deviceId
        )
    }
}
