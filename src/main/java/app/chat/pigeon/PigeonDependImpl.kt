/*
 * Supplies the Pigeon IM code with what it needs from the host app: the app id and context from
 * the service registry, device and account ids, a settings JSON string, foreground state and the
 * deep link of the page on top. Helpers for JSON, dispatchers, event tracking, networking, auth
 * and uploads are each created on first request, and the same instance is returned after that.
 * sendHttp posts a request on the IO dispatcher and reports the outcome to the callback through
 * onSuccess or onFailure.
 */
package app.chat.pigeon

import app.activity.ActivityTracker
import android.content.Context
import app.registry.ServiceRegistry
import app.login2.AuthInfoManager
import app.network2.NetworkCallback
import app.network2.RequestInfo
import app.pigeon.PigeonDependencyFactory
import bridge.PigeonBridge
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import chat.depend.DispatcherPools
import chat.depend.EventTracker
import chat.depend.GsonProvider
import chat.depend.UploadDependImpl
import com.bytedance.common.utility.HttpClient
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.mime.TypedByteArray
import com.selralin.seller.business.chatting.init.PigeonBridgeForSeller
import deviceid.DeviceIdHelper
import executor.ExecutorDispatchers
import im.pigeon.api.PigeonFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import network.ResponseBody
import p00.GsonDepend
import depend.CurrentConversation
import depend.PigeonDepend
import seller.settings.SettingsFlowProvider
import upload.Uploader
import v00.ThreadPools

class PigeonDependImpl : PigeonDepend {

    /**
     * Each lazy field below is built on first access, and every later call returns that same
     * instance; Kotlin's default lazy is synchronized, so concurrent first calls still create only
     * one.
     */
    private val network: PigeonDependencyFactory by lazy { createNetwork() }
    private val commonConfig by lazy { createSdkConfig() }
    private val formatter by lazy { createGson() }
    private val dataCache by lazy { createCommon() }
    private val authBridge: PigeonBridge by lazy { PigeonBridgeForSeller() }
    private val cacheStore by lazy { createCacheConfig() }

    override fun getAppId(): Int {
        // The registry is queried on every call, keyed by the class and its path string; this
        // class keeps no reference to the provider.
        val appContextProvider = ServiceRegistry.first<AppContextProvider>(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
        return appContextProvider.getAppIdInt()
    }

    override fun getApplicationContext(): Context {
        return ServiceRegistry.first<AppContextProvider>(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context
    }

    override fun getPigeonSdkConfig(): String? {
        // Null until the settings state holds a value, and also null when it has no appSettings.
        val rawSettings = SettingsFlowProvider.settingsState.value ?: return null
        return rawSettings.appSettings?.optString("pigeon_sdk_config")
    }

    override fun isEnabled(): Boolean {
        // True only while ActivityTracker reports the app in the foreground.
        return ActivityTracker.isForeground()
    }

    override fun getDeviceId(): String {
        // A missing device id is reported as an empty string, never null, which getDeviceIdAsync
        // treats as "not yet known".
        return DeviceIdHelper.getDeviceId() ?: ""
    }

    override fun getSecUid(): String {
        val provider = ServiceRegistry.first<AuthInfoManager>(AuthInfoManager::class.java, "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager")
        // Reads the flow's current value once, so a login after this call is not seen; no account
        // and no secUid both give an empty string.
        val account = provider.authStatusFlow.value.account ?: return ""
        return account.secUid ?: ""
    }

    override fun getGson(): GsonDepend {
        return formatter
    }

    /**
     * Hands out the DispatcherPools built by createSdkConfig.
     */
    override fun getTrackerConfig(): ThreadPools {
        return commonConfig
    }

    /**
     * Hands out the EventTracker built by createCommon.
     */
    override fun getCommonConfig(): EventTracker {
        return dataCache
    }

    override fun getNetworkClient(): PigeonFactory {
        return network
    }

    /**
     * The seller bridge fetches the auth info the IM logs in with.
     */
    override fun authInfoProvider(): PigeonBridge {
        return authBridge
    }

    /**
     * The page on top, under its class name, with the deep link that opened it; null when no page
     * is open or it was opened without a link.
     */
    override fun currentConversation(): CurrentConversation? {
        val activity = ActivityTracker.getTopActivity() ?: return null
        val link = activity.intent?.data ?: return null
        val channel = link.scheme ?: return null
        return CurrentConversation(activity.javaClass.simpleName, CurrentConversation.Route(channel, link.schemeSpecificPart.orEmpty()))
    }

    /**
     * The chat's images and videos go up through the app's upload helper.
     */
    override val uploader: Uploader
        get() = cacheStore

    override fun sendHttp(requestInfo: RequestInfo, networkCallback: NetworkCallback) {
        // The call returns at once and the callback later runs on an IO dispatcher thread;
        // GlobalScope ties the work to no caller, so nothing here cancels it.
        GlobalScope.launch(ExecutorDispatchers.getIoDispatcher()) {
            try {
                // A null body is sent as an empty byte array.
                val typedBodyBaseResponse = HttpClient.post(requestInfo.url, requestInfo.body ?: ByteArray(0), null, null)
                // Only a value of 200 from b() reaches onSuccess; any other value goes to
                // onFailure as the code, with an empty message.
                if (typedBodyBaseResponse.b() == 200) {
                    onSuccess(networkCallback, typedBodyBaseResponse)
                } else {
                    networkCallback.onFailure(typedBodyBaseResponse.b(), "", RuntimeException("Failed to send im http"))
                }
            } catch (th: Throwable) {
                // Any throwable, including one from the cast in onSuccess, is reported as code 400
                // with the original wrapped as the cause.
                networkCallback.onFailure(400, "", RuntimeException(th))
            }
        }
    }

    private fun createGson(): GsonProvider {
        return GsonProvider()
    }

    private fun createCommon(): EventTracker {
        return EventTracker()
    }

    /**
     * Wraps b() and the bytes of a() into a ResponseBody; a() must be a TypedByteArray, otherwise
     * the cast throws into the caller's catch.
     */
    private fun onSuccess(networkCallback: NetworkCallback, baseResponse: SsResponse<*>) {
        networkCallback.onSuccess(
            ResponseBody(
                baseResponse.b(),
                (baseResponse.a() as TypedByteArray).bytes
            )
        )
    }

    private fun createSdkConfig(): DispatcherPools {
        // The arguments are positional, so this order (io, calc, background, serial, schedule,
        // main) decides which dispatcher fills each slot.
        return DispatcherPools(ExecutorDispatchers.getIoDispatcher(), ExecutorDispatchers.getCalcDispatcher(), ExecutorDispatchers.getBackgroundDispatcher(), ExecutorDispatchers.getSerialDispatcher(), ExecutorDispatchers.getScheduleDispatcher(), ExecutorDispatchers.getMainDispatcher())
    }

    private fun createCacheConfig(): UploadDependImpl {
        return UploadDependImpl()
    }

    private fun createNetwork(): PigeonDependencyFactory {
        return PigeonDependencyFactory()
    }
}
