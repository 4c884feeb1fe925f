/*
 * Reads the host's facts in one pass and answers through the base class's success wrapper, so the
 * page sees code 1, an empty msg and these fields under data. Overriding handle directly skips the
 * base class's chain of default entry points.
 */
package dalnelio.app

import com.bytedance.ies.dalnelio.base.runtime.depend.XBaseRuntime
import dalnelio.BridgeContext
import dalnelio.BridgeType
import dalnelio.IxdeNex
import dalnelio.base.BaseStorageMethod

/**
 * x.getAppInfo: the app's facts as the host's context depend gives them (the page's runtime's, else
 * the app's); without one it fails with 0.
 */
class AppInfoMethod(override val name: String = "x.getAppInfo") : BaseStorageMethod() {

    override fun handle(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        // The container's own runtime is tried first, and the static instance only when the
        // container has none. A runtime that is present but has no context depend still fails,
        // without falling back to the static instance.
        val host = (getService(XBaseRuntime::class.java) ?: XBaseRuntime.getINSTANCE())?.getContextDepend()
            ?: return sendFailure(callback, 0, "context depend not provided in host")
        // appID is turned into a string whatever type getAppId returns; the other values go out as
        // the depend returns them, and devicePlatform is fixed.
        sendResult(
            callback, mapOf(
                "appID" to host.getAppId().toString(),
                "appName" to host.getAppName(),
                "appVersion" to host.getVersionName(),
                "versionCode" to host.getVersionCode(),
                "updateVersionCode" to host.getUpdateVersion(),
                "channel" to host.getChannel(),
                "language" to host.getLanguage(),
                "appLanguage" to host.getFullLanguage(),
                "deviceID" to host.getDeviceId(),
                "packageName" to host.getPackageName(),
                "isTeenMode" to host.isTeenMode(),
                "isDebug" to host.isDebuggable(),
                "devicePlatform" to "android"
            )
        )
    }
}
