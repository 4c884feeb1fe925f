/*
 * Determines which backend region the device should use for account requests by querying the ROW
 * and US region endpoints at the same time. It keeps the compensation flags, the account-request
 * region and a timestamp in volatile fields, which it exposes through RegionState. refresh fills
 * that state. When the TTP setting is on, init runs it once at startup and once more after the
 * next device ID change. Each refresh also stores redirect info and sends an analytics event that
 * sums up the result.
 */
package account.devicereg

import app.applog.DeviceConfigUpdateDispatcher
import app.compat.CompatHelper
import app.device.DeviceRegion
import app.device.RegionListener
import app.device.RegionState
import app.registry.ServiceRegistry
import analytics.events.PageEventTracker
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.shop.UserContextProvider
import com.bytedance.i18n.magellan.infra.applog.api.IAppRegisterApi
import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.utils.isNotNullOrEmpty
import analytics.events.toInt
import com.selralin.seller.business.account.service.settings.AccountTTPSettings
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkUtils
import app.region3.AppRegionBody
import tasks.AsyncTaskRunner

/**
 * 设备级区域注册 — US 和 ROW 同时请求，记录设备级补偿标记
 */
object DeviceRegisterManager : RegionState {

    private val redirectStore: Keva = Keva.getRepo("device_redirect_info")

    /**
     * Wall-clock milliseconds, stamped in refresh after both requests are launched but before
     * either finishes; exposed as timeout.
     */
    @Volatile private var registerTime = 0L

    /** ROW 接口返回 needDeviceCompensate == 1 */
    @Volatile private var compensateRow = false
    /** US 接口返回 needDeviceCompensate == 1 */
    @Volatile private var compensateUs = false

    /** 启动时首次区域检查完成后置为 true */
    @Volatile private var regionSynced = false

    /** ROW 接口允许账号请求时切为 ROW */
    @Volatile override var region: DeviceRegion = DeviceRegion.US
        private set
    /**
     * Set only from responses that allow account requests. For example, ROW compensating while US
     * does not gives US, and both compensating gives ROW.
     */
    @Volatile private var fallbackRegion: DeviceRegion = DeviceRegion.US

    /**
     * Created on first use of api, so the domain is read from DomainProvider at the first refresh
     * rather than when the object loads.
     */
    private val apiLazy = lazy { createApi() }

    /**
     * Reports the US compensation flag from the latest US response that was applied.
     */
    override val isActive: Boolean get() = compensateUs

    /**
     * 并行请求 ROW 与 US 的区域接口，记录补偿标记与账号请求区域，并上报检查结果
     */
    override suspend fun refresh() {
        // Both requests run as children of this scope, so refresh returns only after both finish.
        // runCatching turns their errors into logged failures, so refresh does not throw for them.
        withContext(ExecutorDispatchers.ioDispatcher) {
            val did = ServiceRegistry.first(UserContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider").deviceId
            val iid = ServiceRegistry.first(UserContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider").iId
            val appId = ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").appIdInt

            // ROW 链路
            val rowDeferred = async {
                runCatching { NetworkUtils.await(api.getAppRegionRow(AppRegionBody(did, iid, appId))) }
            }
            // US 链路
            val usDeferred = async {
                runCatching { NetworkUtils.await(api.getAppRegionUs(AppRegionBody(did, iid, appId))) }
            }

            registerTime = System.currentTimeMillis()

            // 收集 ROW 结果
            rowDeferred.await().onSuccess { resp ->
                if (resp?.code == 302 || resp?.code == 307) return@onSuccess
                // A 302 or 307 response code skips the ROW result entirely. The flags and region
                // are never reset, so they keep their values from an earlier refresh.
                resp?.data?.let {
                    compensateRow = it.needDeviceCompensate == 1
                    // Region moves to ROW only when ROW allows account requests and its error code
                    // is not a redirect; nothing in this object moves it back to US.
                    if (it.errorCode != 302 && it.errorCode != 307 && it.allowAccountRequest == 1) {
                        region = DeviceRegion.ROW
                        fallbackRegion = if (compensateRow) DeviceRegion.US else DeviceRegion.ROW
                    }
                    // ROW and US both store to the same key, so whichever write runs last is the
                    // one kept.
                    AsyncTaskRunner.instance.run(it.deviceRedirectInfo) { saveRowRedirect(it) }
                }
            }.onFailure { e ->
                CompatHelper.logDebugThrowable("AppRegisterManager", "/passport/app/region/ ROW failed", e)
            }

            // 收集 US 结果
            usDeferred.await().onSuccess { resp ->
                if (resp?.code == 302 || resp?.code == 307) {
                    return@onSuccess
                }
                resp?.data?.let {
                    compensateUs = it.needDeviceCompensate == 1
                    if (it.errorCode != 302 && it.errorCode != 307 && it.allowAccountRequest == 1) {
                        // Overrides the fallback chosen from the ROW response using both flags,
                        // because the ROW result is always collected first.
                        fallbackRegion = if (compensateRow && !compensateUs) {
                            DeviceRegion.US
                        } else {
                            DeviceRegion.ROW
                        }
                    }
                    AsyncTaskRunner.instance.run(it.deviceRedirectInfo) { saveUsRedirect(it) }
                }
            }.onFailure { e ->
                CompatHelper.logDebugThrowable("AppRegisterManager", "/passport/app/region/ US failed", e)
            }

            // Sent after both results are handled, whether each one succeeded, failed or was
            // skipped as a redirect.
            PageEventTracker().newEvent("rd_passport_region_check").withParams {
                reportRegion(this)
            }.send()
        }
    }

    init {
        // init runs on the first access of the object; with the setting off, nothing refreshes
        // automatically.
        if (AccountTTPSettings.isAccountTTPEnabled()) {
            // 启动时立即检查设备区域
            CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
                refresh()
                // Set even if both requests failed, since failures are caught inside refresh.
                regionSynced = true

                // 设备注册信息变化时重新检查一次，随后注销监听
                DeviceConfigUpdateDispatcher.addListener(object : RegionListener {
                    private fun unregister() {
                        DeviceConfigUpdateDispatcher.removeListener(this)
                    }

                    override fun onDeviceConfigChanged(success: Boolean, noPreviousDid: Boolean) {
                    }

                    override fun onDeviceConfigFinished(success: Boolean) {
                    }

                    // The listener is added only after the first refresh completes, so earlier
                    // device ID changes are missed. It removes itself right after launching the
                    // refresh, so this extra check happens at most once.
                    override fun onDeviceIdChanged(did: String?, iid: String?) {
                        CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
                            refresh()
                        }
                        unregister()
                    }
                })
            }
        }
    }

    private fun saveRowRedirect(info: String) {
        redirectStore.storeString("device_redirect_info", info)
    }

    private fun saveUsRedirect(info: String) {
        redirectStore.storeString("device_redirect_info", info)
    }

    private fun reportRegion(builder: PageEventTracker.EventParamsBuilder) {
        // Reports 1 when a non-empty redirect string is stored, otherwise 0.
        builder.put("device_redirect_info_exist", redirectStore.getString("device_redirect_info", null).isNotNullOrEmpty().toInt())
        builder.put("account_request_region", if (region == DeviceRegion.ROW) "row" else "us-ttp")
        // ROW wins when both flags are set; when neither is set, null is reported.
        builder.put("device_compensate_region", if (compensateRow) "row" else if (compensateUs) "us-ttp" else null)
    }

    /**
     * Reports the ROW compensation flag.
     */
    override val isPaused: Boolean get() = compensateRow

    override val timeout: Long get() = registerTime

    private fun createApi(): IAppRegisterApi {
        val domain = ServiceRegistry.first(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").domain
        val host = "https://$domain/"
        return ApiClientFactory.builder.create(host, IAppRegisterApi::class.java)
    }

    private val api: IAppRegisterApi
        get() = apiLazy.value
}
