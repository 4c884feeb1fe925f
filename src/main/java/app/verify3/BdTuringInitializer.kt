/*
 * Creates the VerifyCore used for verification and keeps its ids current. initialize() fills a
 * VerifyErrorCode.Builder with app, language, channel, session, device and user values plus
 * VerifyCenterDialogHandler, then builds it with the app context. It then creates the core,
 * attaches DeviceIdListener to DeviceConfigUpdateDispatcher and last calls
 * ElviRioApi.registerInterceptor(false). It returns true unless a step throws.
 */
package app.verify3

import android.app.Activity
import app.tracking.AppLogTracker
import app.compat.CompatHelper
import app.applog.DeviceConfigUpdateDispatcher
import app.language.LanguageManager
import app.registry.ServiceRegistry
import app.elvirio.ElviRioApi
import app.verify.VerifyCore
import app.verify.VerifyErrorCode
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.shop.UserContextProvider
import app.device.RegionListener
import org.json.JSONObject
import app.activity.ActivityTracker

/**
 * Initializes the verification SDK used for verification challenges.
 */
object BdTuringInitializer {

    /**
     * Initialize the verification SDK and register the device id listener.
     */
    fun initialize(): Boolean {
        val appContext = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        // The session and device ids are copied into the config only once here, and later changes
        // reach the core only through DeviceIdListener.
        val config = VerifyErrorCode.Builder()
            .setAppId(appContext.appId)
            .setAppName(appContext.appName)
            .setVersionName(appContext.versionName)
            .setLocaleTag(
                ServiceRegistry.first(
                    LanguageManager::class.java,
                    "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
                ).localeTag
            )
            .setCurrentLanguageTag(
                ServiceRegistry.first(
                    LanguageManager::class.java,
                    "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
                ).getCurrentLanguageTag()
            )
            .setChannel(appContext.channel)
            .setEventLogger { event, params -> logEventCallback(event, params) }
            .setSessionId(AppLogTracker.sessionId)
            .setDeviceId(AppLogTracker.deviceId)
            .setActivityProvider { currentActivity() }
            .setDialogHandler(VerifyCenterDialogHandler)
            .setRegion(VerifyErrorCode.Region.REGION_USA_EAST)
            .setUserId(
                ServiceRegistry.first(
                    UserContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
                ).userId
            )
            .build(appContext.context)

        val core = VerifyCore.getInstance().createCore(config)

        // The listener is registered only after the core exists, because it writes into that
        // core's config.
        DeviceConfigUpdateDispatcher.addListener(DeviceIdListener(core))
        ElviRioApi.registerInterceptor(false)

        return true
    }

    private fun logEventCallback(event: String?, params: JSONObject?) {
        // Both arguments are asserted with !!, so a null event name or null params throws
        // NullPointerException.
        AppLogTracker.sendEvent(event!!, params!!)
    }

    private fun currentActivity(): Activity? {
        return ActivityTracker.currentActivity()
    }

    /**
     * Writes ids into verifyCore.config, and the safe calls leave everything unchanged while
     * config is null. Log lines record only the id length, and a null id logs as 0.
     */
    class DeviceIdListener(private val verifyCore: VerifyCore) : RegionListener {
        override fun onDeviceConfigChanged(hasConfig: Boolean, forceReinit: Boolean) {
            // The value written to config.deviceId is AppLogTracker.sessionId, while installId
            // takes AppLogTracker.deviceId.
            val deviceId = AppLogTracker.sessionId
            CompatHelper.logPlain(
                "OecBdTuringImpl",
                "onRemoteConfigUpdate - deviceId length: ${deviceId?.length ?: 0}"
            )
            // Only a true hasConfig copies the ids, and forceReinit is not read.
            if (hasConfig) {
                verifyCore.config?.deviceId = deviceId
                verifyCore.config?.installId = AppLogTracker.deviceId
            }
        }

        override fun onDeviceConfigFinished(success: Boolean) {
            val deviceId = AppLogTracker.sessionId
            CompatHelper.logPlain(
                "OecBdTuringImpl",
                "onDidLoadLocally - deviceId length: ${deviceId?.length ?: 0}"
            )
            // This is the same copy as in onDeviceConfigChanged, gated by success instead.
            if (success) {
                verifyCore.config?.deviceId = deviceId
                verifyCore.config?.installId = AppLogTracker.deviceId
            }
        }

        override fun onDeviceIdChanged(deviceId: String?, installId: String?) {
            CompatHelper.logPlain(
                "OecBdTuringImpl",
                "onDeviceRegistrationInfoChanged - deviceId length: ${deviceId?.length ?: 0}"
            )
            // Unlike the other two callbacks, this one takes its values from the arguments rather
            // than AppLogTracker and writes them even when they are null.
            verifyCore.config?.deviceId = deviceId
            verifyCore.config?.installId = installId
        }
    }
}
