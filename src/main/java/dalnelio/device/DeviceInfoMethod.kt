/*
 * Answers with the fixed platform "android", values from android.os.Build and the screen size from
 * the context's display metrics, wrapped as a base-class success; without a context it fails with
 * code 0.
 */
package dalnelio.device

import android.os.Build
import dalnelio.BridgeContext
import dalnelio.BridgeType
import dalnelio.IxdeNex
import dalnelio.base.BaseStorageMethod

/** x.getDeviceInfo: the device's platform, system version, make, model and screen size in pixels. */
class DeviceInfoMethod(override val name: String = "x.getDeviceInfo") : BaseStorageMethod() {

    override fun handle(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        // Sizes are in pixels, not dp: at density 3, a 360 by 780 dp screen reports 1080 and 2340.
        val metrics = getContext()?.resources?.displayMetrics
            ?: return sendFailure(callback, 0, "context not provided in host")
        sendResult(
            callback, mapOf(
                "platform" to "android",
                "osVersion" to Build.VERSION.RELEASE,
                "brand" to Build.BRAND,
                "model" to Build.MODEL,
                "screenWidth" to metrics.widthPixels,
                "screenHeight" to metrics.heightPixels
            )
        )
    }
}
