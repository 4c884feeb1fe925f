/*
 * Decides whether a webview page may use GPS. The device must run Android 12 or newer, its GPS
 * switch must be on with a non-zero level, and the remote config must enable the page's dfid.
 */
package app.webview.gps

import android.content.Context
import android.os.Build
import location.DeviceGpsSwitch

object GpsControlGate {
    private fun isGpsControlAvailable(context: Context): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                DeviceGpsSwitch.get().isOn() &&
                DeviceGpsSwitch.get().level(context) != 0
    }

    @JvmStatic
    fun shouldUseGps(context: Context, dfid: Int?): Boolean {
        // The device checks run first, so the remote config is read only when they pass.
        return isGpsControlAvailable(context) && GpsControlConfig.isDfidEnabled(dfid)
    }
}
