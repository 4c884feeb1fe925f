/*
 * Computes the sandbox SDK state and pushes it to TtkAdapter. The init block runs on the object's
 * first access. When sandbox is enabled, it loads and keeps refreshing the hard-block config, runs
 * BelveRa's code check, and installs the delegate, config center, crash tag and event callbacks.
 * Otherwise it installs the disabled delegate. In both cases it subscribes to shop-region updates.
 * activateOrInactive records the region, validity and action it used, and onRegionChanged compares
 * the live region against those records to decide whether to reactivate.
 */
package sandbox2

import app.compat.CompatHelper
import app.datetime.ShopRegionHolder
import app.datetime.ShopRegionUpdateEvent
import app.registry.ServiceRegistry
import app.login2.AuthInfoManager as IAuthInfoManager
import app.registry.ServiceLocator
import app.session.SessionEvent
import app.share.request.TtkOrbuContext
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.shop.UserContextProvider as IUserContextProvider
import settings.SettingsManager2
import com.bytedance.crash.Npth
import com.bytedance.i18n.magellan.infra.compliance.sandbox.api.offline.IComplianceSandboxOfflineService
import com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnsSandboxRulesExperiment
import com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.SandboxHardBlockConfig
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.jalnemex.core.init.TTKNativeNetworkManager
import com.ss.android.common.applog.d0_2
import domain.DomainRecognizer
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import network.hardblock.HardBlockConfigManager
import orbu.ttp.DisabledOrbuDelegate
import orbu.ttp.TtpOrbuDelegate
import org.json.JSONObject
import regionstore.RegionStore
import sandbox.settings.BootConfigProvider
import sandbox.settings.SandboxLevelHelper
import settingsstore.SettingsUpdate
import ttk.adapter.TtkAdapter

object InitManager {

    private const val TAG = "Orbu.InitManager"
    private const val INIT_TAG = "[TTP init]"

    private const val KEY_SANDBOX_ENABLED = "sandbox_enabled"
    private const val KEY_SANDBOX_RULE_GROUP = "sandbox_rule_group"
    private const val KEY_SANDBOX_RULES_EXPERIMENT_GROUP = "sandbox_rules_experiment_group"
    private const val KEY_ENABLE_OLDER_VERSION = "enableOlderVersion"

    private const val DISABLE_SDK = "DISABLE_SDK"
    private const val PRE_ACTIVE = "PRE_ACTIVE"
    private const val DISABLE_ACTIVE = "DISABLE_ACTIVE"
    private const val ENABLE = "ENABLE"

    /**
     * Regions are matched after uppercasing, so "us" counts. A null region never matches.
     */
    private val supportedRegions = arrayOf("US")

    //region ttp初始化相关
    private var orbuState: String? = null
    /**
     * Written only by activateOrInactive and read by onRegionChanged, so they describe the last
     * activation's inputs, not the live region. lastUserAction starts as COLD_BOOT, which is
     * reused if the region changes before any activation.
     */
    private var lastShopRegion: String? = null
    private var isLastShopRegionValid: Boolean = false
    private var lastUserAction: SessionEvent = SessionEvent.COLD_BOOT

    private val offlineService: IComplianceSandboxOfflineService? =
        ServiceLocator.getInstance().getService(IComplianceSandboxOfflineService::class.java)

    private fun isLocalTest(): Boolean {
        return ServiceRegistry.getService(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).isLocalTest
    }

    /**
     * Loads the config synchronously, then reloads it on every settings update without reading the
     * update's contents. The cost is logged in milliseconds: 2,500,000 ns prints as 2.5.
     */
    private fun initHardBlockConfig() {
        /* 这里初始化 HardBlockConfig, 并监听其配置更新. */
        val start = System.nanoTime()
        loadHardBlockConfig()
        SettingsManager2.observe({
            onHardBlockLoaded(it)
        }, false)
        val used = System.nanoTime() - start
        CompatHelper.logPlain(
            TAG,
            "initHardBlockConfig cost:${used / 1_000_000f} ms"
        )
    }

    private fun onHardBlockLoaded(update: SettingsUpdate) {
        loadHardBlockConfig()
    }

    private fun tagSandboxEnabled() {
        (Npth.addTag(
            KEY_SANDBOX_ENABLED,
            SandboxLevelHelper.getSandboxLevel().toString()
        ))
    }

    private fun registerCallbacks() {
        // The single SandboxEventHandler object receives both TtkAdapter event reports and native
        // network callbacks.
        val sharedClient = SandboxEventHandler
        TtkAdapter.setEventReport(sharedClient)
        TtkAdapter.setDomainTypeIdentifier(DomainRecognizer)
        TTKNativeNetworkManager.addListener(sharedClient)
    }

    private fun isSupportedRegion(region: String?): Boolean {
        return supportedRegions.contains(region?.uppercase())
    }

    /**
     * Runs once, normally inside the first activateOrInactive call, so setup finishes before that
     * call's body runs. The hard-block config is loaded before checkSandboxCode because that check
     * can read HardBlockConfigManager.
     */
    init {
        /**
         * Orbu 入口, 根据沙盒开关初始化 Orbu 的各项配置.
         * */
        if (SandboxLevelHelper.isSandboxEnabled()) {
            initHardBlockConfig()
            BelveRa.checkSandboxCode()
            TtkAdapter.setDelegate(TtpOrbuDelegate())
            TtkAdapter.setConfigCenter(BootConfigProvider)
            tagSandboxEnabled()
            registerCallbacks()
            CompatHelper.logPlain(TAG, "$INIT_TAG init success.")
        } else {
            TtkAdapter.setDelegate(DisabledOrbuDelegate())
            CompatHelper.logPlain(TAG, "$INIT_TAG downgrade.")
        }
        observeRegionChanges()
    }

    private fun loadHardBlockConfig() {
        val config = SandboxHardBlockConfig.hardBlockConfig2
        HardBlockConfigManager.setHardBlockConfig(config)
        CompatHelper.logPlain(
            TAG, "loadHardBlockConfig: $config"
        )
    }

    private fun observeRegionChanges() {
        try {
            // launch returns at once, so the try block covers only creating and starting the
            // coroutine. The event-bus lookup runs later on the main dispatcher.
            CoroutineScope(ExecutorDispatchers.getMainDispatcher()).launch {
                val eventBus: EventBusCore = ApplicationScopeViewModelProvider.getViewModel(
                    EventBusCore::class.java
                )
                eventBus.observeEvent(
                    ShopRegionUpdateEvent::class.java.name,
                    false,
                    ::onRegionChanged
                )
            }
        } catch (e: Throwable) {
            BelveRa.tryProtectCrash(e)
            CompatHelper.logDebug(TAG, "region register callback got exception")
        }
    }

    private fun onRegionChanged(event: ShopRegionUpdateEvent) {
        val currentRegion = ShopRegionHolder.getShopRegion()
        val isShopRegionVaild = ShopRegionHolder.isValid()
        CompatHelper.logDebug(
            TAG,
            "onRegionChanged: curOrbuState=${TtkAdapter.getState()}, lastShopRegion=${lastShopRegion}, isLastShopRegionVaild=${isLastShopRegionValid}, lastUserAction=${lastUserAction}, currentRegion=${currentRegion}, isShopRegionValid=${isShopRegionVaild}"
        )
        // Reactivates only if the region or its validity differs from the last activation's inputs
        // and the user is logged in. For example, if the last activation saw "US" as valid and
        // "US" is now invalid, activate reruns with the last action and refer ShopRegionCallback.
        if (lastShopRegion != currentRegion || isLastShopRegionValid != isShopRegionVaild) {
            if (ServiceRegistry.getService(
                    IAuthInfoManager::class.java,
                    "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
                ).authStatusFlow.value.hasLogin
            ) {
                ActiveHelper.activate(lastUserAction, "ShopRegionCallback")
            }
        }
    }

    /**
     * Runs on whatever thread ActiveHelper chose. The region records, RegionStore.region ("" for a
     * null region) and lastUserAction are updated even when sandbox is disabled, and in that case
     * nothing else happens.
     */
    fun activateOrInactive(userAction: SessionEvent, refer: String) {
        val shopRegion = ShopRegionHolder.getShopRegion()
        val isShopRegionVaild = ShopRegionHolder.isValid()
        lastShopRegion = shopRegion
        isLastShopRegionValid = isShopRegionVaild
        // The channel is "local_test" in local-test builds and the context channel otherwise. Its
        // only use is as app_channel in regionContext.
        val channel = if (ServiceRegistry.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).isLocalTest
        ) {
            "local_test"
        } else {
            ServiceRegistry.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).channel
        }
        CompatHelper.logDebug(
            TAG,
            "activeOrInActiveOrbu: shopRegion=${shopRegion}, isShopRegionVaild=${isShopRegionVaild}, channel=${channel}"
        )
        RegionStore.region = shopRegion ?: ""
        //记录本次userAction
        lastUserAction = userAction
        if (SandboxLevelHelper.isSandboxEnabled()) {
            // The state is chosen in this order. Level four always gives DISABLE_SDK. Otherwise, a
            // missing login or an invalid region gives PRE_ACTIVE, and an unsupported region gives
            // DISABLE_ACTIVE. Only a logged-in user with a valid, supported region gets ENABLE.
            // For example, a logged-in user with valid region "gb" gets DISABLE_ACTIVE.
            val newOrbuState = if (SandboxLevelHelper.isLevelFour()) {
                DISABLE_SDK
            } else {
                if (!ServiceRegistry.getService(
                        IAuthInfoManager::class.java,
                        "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
                    ).authStatusFlow.value.hasLogin || !isShopRegionVaild
                ) {
                    PRE_ACTIVE
                } else if (!isSupportedRegion(shopRegion)) {
                    DISABLE_ACTIVE
                } else {
                    ENABLE
                }
            }
            orbuState = newOrbuState
            val regionContext = JSONObject()
            // The experiment group and enableOlderVersion are added only while the rules
            // experiment is on. app_channel is always added.
            if (PnsSandboxRulesExperiment.isSandboxRulesEnabled()) {
                Npth.addTag(
                    KEY_SANDBOX_RULE_GROUP,
                    PnsSandboxRulesExperiment.getCachedConfig()
                )
                regionContext.put(
                    KEY_SANDBOX_RULES_EXPERIMENT_GROUP,
                    PnsSandboxRulesExperiment.getCachedConfig()
                )
                regionContext.put(
                    KEY_ENABLE_OLDER_VERSION,
                    SandboxLevelHelper.isLevelBelowSix()
                )
            }
            regionContext.put("app_channel", channel)
            // 对于失效状态下，将 deviceId 与 userId 置为空字符串
            val deviceId: String
            val userId: String
            // Only DISABLE_ACTIVE blanks both identifiers. PRE_ACTIVE still sends them, and a null
            // d0_2.c() result becomes "".
            if (newOrbuState != DISABLE_ACTIVE) {
                userId = ServiceRegistry.getService(
                    IUserContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
                ).userId
                deviceId = d0_2.c() ?: ""
            } else {
                deviceId = ""
                userId = ""
            }
            val action = userAction.name
            val osContext = ServiceRegistry.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
            // The last argument is checked in order: 2 for level seven, then 0 for local test,
            // then 1. Level seven therefore wins even in a local-test build.
            val orbuContext =
                TtkOrbuContext(
                    shopRegion,
                    userId,
                    deviceId,
                    action,
                    osContext,
                    regionContext,
                    JSONObject(),
                    if (SandboxLevelHelper.isLevelSeven()) {
                        2
                    } else if (isLocalTest()) {
                        0
                    } else {
                        1
                    }
                )
            val offlineService = offlineService
            // The offline service, when present, gets the same state before TtkAdapter activates
            // with the context, the state and NetworkStrategySetter.
            offlineService?.updateOrbuStatus(newOrbuState)
            CompatHelper.logError(
                TAG,
                "$INIT_TAG refer=${refer}, orbuState=${newOrbuState}, shopRegion=${shopRegion}, isShopRegionValid=${isShopRegionVaild}, orbuContext=${orbuContext}"
            )
            TtkAdapter.activate(
                orbuContext, newOrbuState,
                NetworkStrategySetter
            )
        }
    }
}
