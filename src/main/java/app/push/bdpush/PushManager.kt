/*
 * Sets up and starts the push SDK. initPush must run first: it builds PushAppInfo from the app
 * context provider, builds a PushConfig with the registry's domain, the message handler, the event
 * reporter and the common params, registers a NotificationStatusListener, then calls init.
 * startPush runs later, once the device ids are known, and sets the started flag that
 * NotificationStatusListener checks. Errors inside the try blocks are logged, not rethrown.
 */
package app.push.bdpush

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import com.bytedance.common.utility.Logger
import com.bytedance.news.common.settings.internal.l_2
import com.bytedance.push.PushBody
import com.ss.android.common.applog.AppLog
import com.ss.android.common.lib.AppLogNewUtils
import app.push.dispatch.PushReceiverDispatcher
import app.activity.ActivityTracker
import app.registry.ServiceRegistry
import app.notification.AndroidPushBadgeChannels
import org.json.JSONObject
import app.push2.PushHandler
import pushcallback.ComplaintSource
import pushcallback.CornerShape
import pushsdk.PushAppInfo
import pushsdk.PushConfig
import pushsdk.PushSdk

object PushManager {
    /**
     * Only startPush writes this flag, and nothing here ever clears it.
     */
    private var started = false
    fun isStarted() = started
    /**
     * 初始化BDPush SDK
     */
    fun initPush() {
        val payload = AndroidPushBadgeChannels.getAppContextProvider()
        val configuration = PushAppInfo()
        // Base
        configuration.setAppId(payload.appId)
        configuration.setAppName(payload.appName)
        configuration.setChannel(payload.channel)
        // parseInt runs before the try block, so an updateVersionCode that is not numeric throws
        // out of initPush rather than being logged.
        configuration.setUpdateVersionCode(Integer.parseInt(payload.updateVersionCode))
        configuration.setVersionCode(payload.versionCode)
        configuration.setVersionName(payload.versionName)
        val ctx = payload.context

        // An exception while building the config, registering the listener or calling init is only
        // logged. If it comes from init, the listener is already registered.
        try {
            // 初始化推送sdk
            val pushConfig = PushConfig.Builder(ctx, configuration)
                // 推送域名选用全局域名
                .host( ServiceRegistry.first(
                    DomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).domain)
                .messageHandler(PushMessageHandler())
                .enablePush(true)
                .debug( payload.isDebugMode)
                .enableLog(true)
                .processInfo(l_2.a(ctx))
                .pushExtras(::buildPushExtras)
                .eventSender( AppLogReporter())
                .commonParams(ServiceRegistry.first(
                    PushHandler::class.java,
                    "com/bytedance/i18n/magellan/infra/push/api/IPushCommonParams"
                ))
                .build()
            // Constructing the listener reports the current notification state at once. It is
            // registered before PushSdk init runs.
            ActivityTracker.addListener(NotificationStatusListener( ServiceRegistry
                .first(
                    AppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                )
                .getContext()))
            PushSdk.get().init(pushConfig)
        } catch (e: Exception) {
            Logger.e("BDPush", "BDPush init Error: $e")
        }
    }
    /**
     * 启动推送服务，成功收到applog回调后执行
     */
    fun startPush(did: String, iid: String, uDid: String) {
        try {
            // The flag is set before start is called, so it stays true even when start throws.
            started = true
            Logger.d("BDPush","PushSDK Start Info: \n did: $did,\n iid: $iid,\n uDid: $uDid,\n")
            PushSdk.get().start(did, iid, uDid)
        } catch (e: Exception) {
            Logger.e("BDPush","BDPush start Error: $e")
        }
    }

    /**
     * handlePush logs the body, passes its k field to PushReceiverDispatcher and returns true.
     * buildNotification returns null for every push.
     */
    private class PushMessageHandler : CornerShape {
        override fun handlePush(ctx: Context, from: Int, model: PushBody): Boolean {
            Logger.d("BDPush", "Receive PushBody: $model")
            // 处理收到的推送消息
            PushReceiverDispatcher.dispatchPush(ctx, from, model.k)
            return true
        }
        override fun buildNotification(ctx: Context?, from: Int, model: PushBody?, largeIcon: Bitmap?): Notification? {
            return null
        }
    }
    /**
     * Passes the SDK's analytics events on to AppLog. onEventV3 drops any event whose name or
     * params is null.
     */
    private class AppLogReporter : ComplaintSource {
        override fun onEvent(
            context: Context?,
            category: String?,
            tag: String?,
            label: String?,
            value: Long,
            ext_value: Long,
            ext_json: JSONObject?
        ) {
            AppLog.r1(context,category, tag, label, value, ext_value, ext_json)
        }

        override fun onEventV3(eventName: String?, params: JSONObject?) {
            if (eventName != null && params != null) {
                AppLogNewUtils.onEventV3(eventName, params)
            }
        }

    }
    /**
     * Given to the config as pushExtras, and returns null for every push.
     */
    private fun buildPushExtras(
        ctx: Context, pushApnType: Int, push: PushBody?
    ): JSONObject? {
        return null
    }

}
