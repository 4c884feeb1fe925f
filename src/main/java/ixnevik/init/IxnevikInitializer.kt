/*
 * Runs a config-gated startup of the Ixnevik service and the PNS rule engine. init ensures
 * prerequisites, checks the seller-app Ixnevik switch, prepares setup and hooks, and activates the
 * rule engine with a reporter and a config provider that re-reads the decision-engine switch on
 * each call. It then applies BPEA_Transmit flags to FeatureConfig and registers the service last.
 * Registration reads app identity values once into an AppInfo. User, login, region and time values
 * are passed as getters, and most configs as factories, so they are read only when Ixnevik calls
 * them. The object keeps no fields; all state comes from ConfigRepository and the service
 * registries.
 */
package ixnevik.init

import android.app.Application
import android.content.Context
import android.os.SystemClock
import app.compat.CompatHelper
import app.config4.HeliosSettings
import app.config5.ConfigRepository
import app.config5.DomainConfig
import app.context.FeatureConfig
import app.registry.ServiceRegistry
import app.login2.AuthInfoManager
import app.proxy.AppInfo
import app.proxy.CommonProxy
import app.proxy.LogListener
import app.registry.ServiceLocator
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.shop.UserContextProvider
import com.bytedance.bpea.transmit.StackManager
import com.bytedance.crash.Npth
import com.bytedance.pns.engine.ConfigProvider
import com.bytedance.pns.engine.ConstPoolConfig
import com.bytedance.pns.engine.Params
import com.bytedance.pns.engine.Reporter
import com.bytedance.pns.engine.RuleEngineService
import com.bytedance.ixnevik.api.IIxnevikService
import com.bytedance.ixnevik.base.ICommonService
import com.bytedance.ixnevik.common.interfaces.IEventMonitor
import com.bytedance.ixnevik.inventory.ApiCallingConfig
import com.google.gson.JsonObject
import hybrid.config.HybridConfig
import hybrid.config.IframeConfigItem
import hybrid.config.InnerDomainConfig
import hybrid.config.JsGuardConfig
import jsonconfig.JsonConfigSupplier
import monitor.EnabledCheck
import org.json.JSONObject
import pipeline.GlobalContext
import prerequisite.Prerequisites
import ixnevik.setup.IxnevikHooks
import ixnevik.setup.IxnevikSetup
import pumbaaconfig.ListenerOptions
import pumbaaconfig.ProxyOptions
import pumbaaconfig.SettingsOptions
import ruleengine.config.ConfigIdentifiable
import ruleengine.config.RuleEngineConfig
import ruleengine.config.RuleEngineSettings
import bravifen.NullableKeyedItem

/**
 * Initializes Ixnevik and the PNS rule engine when enabled by config.
 */
object IxnevikInitializer {

    fun init() {
        // Runs before the enabled check, so prerequisites are ensured even when Ixnevik stays off.
        Prerequisites.ensure()
        // Any failure reading the config, or a null result, leaves Ixnevik disabled.
        val enabled = runCatching { ConfigRepository.getIxnevikConfigSellerApp().enabled }.getOrNull() ?: false
        if (enabled) {
            CompatHelper.logPlain("ixnevik", "init")
            // Setup is prepared and hooks installed before the rule engine is activated or the
            // service registered.
            IxnevikSetup.prepare()
            IxnevikHooks.install()

            // The app context is fetched here because the rule engine must be activated before the
            // Ixnevik service is registered.
            val context = ServiceRegistry.first(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
            activateRuleEngine(context)

            // Apply configured settings for the BPEA_Transmit framework.
            applyBpeaTransmitConfig()

            // Registration comes last, after FeatureConfig already holds the BPEA_Transmit flags.
            registerIxnevikService()
        }
    }

    /**
     * Passed to CommonProxy as doBeforeRegisterMelveRenInterceptor; it ignores its argument and
     * does nothing.
     */
    private fun ignoreEvent(arg: Any?) {
    }

    /**
     * Returns a new empty map for any url, so CommonProxy gets no Spark event data.
     */
    private fun getSparkEvent(url: String): Map<String, String> {
        return linkedMapOf()
    }

    /**
     * Drops the event name and params without any side effect.
     */
    private fun notifySpark(eventName: String, params: Map<String, Any?>) {
    }

    /**
     * Always returns an empty trace list.
     */
    private fun getBtmTrace(): List<String> {
        return listOf()
    }

    class RuleEngineReporter : Reporter {
        /**
         * Looks up IEventMonitor on every report instead of caching it. A null params forwards
         * null metrics, category and extras.
         */
        override fun report(
            serviceName: String,
            params: Params?
        ) {
            val monitor: IEventMonitor = ServiceLocator.getInstance().getService(IEventMonitor::class.java)
            monitor.monitorEvent(
                serviceName,
                params?.metrics,
                params?.category,
                params?.extras
            )
        }
    }

    /**
     * Each getter below reads the decision-engine switch from ConfigRepository at call time
     * instead of holding a snapshot taken at activation.
     */
    class RuleEngineConfigProvider(private val appContext: Application) : ConfigProvider {
        override fun getContext(): Context {
            return appContext
        }

        override fun capacity(): Long {
            return ConfigRepository.getPnsExtDecisionEngineSwitch().capacity
        }

        override fun tc(): Int {
            return ConfigRepository.getPnsExtDecisionEngineSwitch().threadCount
        }

        override fun reportSampleRate(): Double {
            return ConfigRepository.getPnsExtDecisionEngineSwitch().reportSample
        }

        override fun enableLog(): Boolean {
            return ConfigRepository.getPnsExtDecisionEngineSwitch().isLoggable()
        }

        override fun enableActivate(): Boolean {
            return ConfigRepository.getPnsExtDecisionEngineSwitch().isEnable()
        }

        override fun enableNameListAbility(): Boolean {
            return ConfigRepository.getPnsExtDecisionEngineSwitch().isEnableNameList()
        }

        override fun enableValidateAbility(): Boolean {
            return ConfigRepository.getPnsExtDecisionEngineSwitch().isEnableValidate()
        }

        override fun getStrategyConfig(): String {
            // Any exception while reading the strategy config yields the empty JSON object text
            // {}.
            return kotlin.runCatching {
                app.config5.getStrategyConfig()
            }.getOrDefault("{}")
        }

        override fun getConstPoolConfig(): ConstPoolConfig? {
            // Returns null instead of throwing if collecting either the domain configs or their
            // defaults fails.
            return kotlin.runCatching { ConstPoolConfig(DomainConfig.collectConfigs(), DomainConfig.defaultConfigs()) }
                .getOrNull()
        }

        override fun getStrategyAllowList(): List<String> {
            // A null allow list becomes an empty list; the block list below is handled the same
            // way.
            return ConfigRepository.getPnsExtDecisionEngineSwitch().allowStrategyList.orEmpty()
        }

        override fun getStrategyBlockList(): List<String> {
            return ConfigRepository.getPnsExtDecisionEngineSwitch().ignoreStrategyList.orEmpty()
        }

        /**
         * Returns true unless a non-null block list contains triggerBiz. With bizBlockList ["a"],
         * "a" gives contains true, so the result is false. A null list gives null != true, so the
         * result is true.
         */
        override fun bizEnable(triggerBiz: String): Boolean {
            return ConfigRepository.getPnsExtDecisionEngineSwitch().bizBlockList?.contains(triggerBiz) != true
        }

        /**
         * Follows the same rule as bizEnable, applied to the trigger id block list.
         */
        override fun triggerIdEnable(triggerId: String): Boolean {
            return ConfigRepository.getPnsExtDecisionEngineSwitch().triggerIdBlockList?.contains(triggerId) != true
        }

        /**
         * Returns null when GlobalContext has no entry for key.
         */
        override fun extraConfigs(key: String): Any? {
            return GlobalContext.query(key)?.getValue()
        }
    }

    private fun activateRuleEngine(appContext: Application) {
        // The return inside this inline lambda leaves activateRuleEngine itself. Any exception
        // from the switch read, registerReporter or activate is swallowed, so init goes on to the
        // BPEA_Transmit step.
        kotlin.runCatching {
            // When the switch is off, neither the reporter nor the config provider is registered.
            if (!ConfigRepository.getPnsExtDecisionEngineSwitch().isEnable()) {
                return
            }

            RuleEngineService.registerReporter(RuleEngineReporter())
            RuleEngineService.activate(RuleEngineConfigProvider(appContext))
        }
    }

    private fun registerIxnevikService() {
        // Base time for usedTime. For example, a start of 10000 ms and a query at 12500 ms report
        // 2500.
        val startTime = SystemClock.elapsedRealtime()
        // Read once here and captured by the domain-list factory, while the other settings
        // factories read config only when invoked.
        val ruleEngineConfig = ConfigRepository.getRuleEngineConfig()
        // The cast assumes the registered IIxnevikService also implements ICommonService; otherwise
        // this throws ClassCastException.
        val ixnevikService =
            ServiceLocator.getInstance().getService(IIxnevikService::class.java) as ICommonService<ProxyOptions, SettingsOptions, ListenerOptions>

        // Each identity value is read once, so AppInfo holds a snapshot taken at registration.
        // versionStr and ttVersionName both come from versionName, and ttVersionCode comes from
        // updateVersionCode.
        val context = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context
        val versionCode = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).versionCode
        val aid = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).aid
        val versionStr = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).versionName
        val channel = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).channel
        val build = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).isLocalTest
        // launchModel is the only AppInfo value not taken from the app context provider.
        val launchModel = ServiceRegistry.first(
            EnabledCheck::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchModelService"
        ).isEnabled()
        val userAgent = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).userAgent
        val ttVersionName = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).versionName
        val ttVersionCode = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).updateVersionCode

        val appInfo = AppInfo(
            context,
            versionCode,
            aid,
            versionStr,
            channel,
            build,
            launchModel,
            userAgent,
            ttVersionName,
            ttVersionCode,
        )


        // Keys are the scene names Ixnevik queries; each getter is evaluated on every query, not at
        // registration.
        val sceneStatusGetter = mapOf(
            "is_not_consent" to ::isNotConsent,
            "is_guest_mode" to ::isGuestMode,
            "is_kids_mode" to ::isKidsMode,
            "is_login" to ::isLoggedIn,
            "is_teen_mode" to ::isTeenMode,
            "is_regression_test" to ::isRegressionTest,
            "is_cross_stack_enabled" to ::isCrossStackEnabled,
        )
        // Several values here are fixed. The nxetinfo getter returns an empty string, the
        // low-power getter returns false, the region source is the constant key shop_region, and
        // both domain lists return a new empty set per call. The Spark and BTM hooks are the
        // no-ops above. The device, user, install id, host key, time and scene getters read live
        // state on every call.
        val commonProxy = CommonProxy(
            nxetinfoGetter = ::getEmptyString,
            deviceIdGetter = ::getDeviceId2,
            userIdGetter = ::getUserId2,
            userRegionGetter = ::getHostDomain,
            currentRegionGetter = ::getHostDomainName,
            regionSourceGetter = ::getShopRegionKey,
            currentTimeMillisGetter = ::getCurrentTimeMillis,
            usedTime = { getElapsedMillis(startTime) },
            sceneStatusGetter = sceneStatusGetter,
            installIdGetter = ::getUserIId,
            isLowPowerGetter = ::isDisabled,
            domainListVersion = "001",
            onePartyDomainList = { createLinkedSet() },
            thirdPartyDomainList = { createSecondLinkedSet() },
            doBeforeRegisterMelveRenInterceptor = ::ignoreEvent,
            getSparkEvent = ::getSparkEvent,
            notifySpark = ::notifySpark,
            btmTraceGetter = ::getBtmTrace,
        )

        // ProxyOptions pairs the common proxy with the config name ruler_config_ttm.json and a
        // supplier that always returns an empty JSONObject.
        val configNameProvider = RulerConfigNameProvider()
        val emptyConfigProvider = EmptyJsonSupplier()
        val cProxy = ProxyOptions(
            commonProxy,
            configNameProvider,
            emptyConfigProvider
        )

        // Settings are passed as factories, so each config is built when Ixnevik asks for it rather
        // than here.
        val fProxy = SettingsOptions(
            createRuleConfig = { createRuleConfig() },
            createDomainListConfig = { createDomainListConfig(ruleEngineConfig) },
            createGson = { createGson() },
            createCdnConfig = { createCdnConfig() },
            createSecondGson = { createSecondGson() },
            getApiCallingConfig = ::getApiCallingConfig
        )

        // Unlike the rule engine step, any exception from the lookups, the cast or this init
        // propagates out of init. Log events go to NoopLogListener, which ignores them.
        ixnevikService.init(
            appInfo,
            cProxy,
            fProxy,
            ListenerOptions(NoopLogListener())
        )
    }

    private fun isCrossStackEnabled(): Boolean {
        return StackManager.isCrossStackEnabled()
    }

    private fun getApiCallingConfig(): ApiCallingConfig {
        return ConfigRepository.getPnsApiInventory()
    }

    /**
     * Always false, so the kids scene is never reported as active.
     */
    private fun isKidsMode(): Boolean {
        return false
    }

    /**
     * Reads the auth status at call time and returns the negation of hasLogin, so it is true
     * exactly when isLoggedIn is false.
     */
    private fun isNotConsent(): Boolean {
        val authInfoManager = ServiceRegistry.first(
            AuthInfoManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
        )
        return  !authInfoManager.authStatusFlow.value.hasLogin
    }

    /**
     * Gives the same isLocalTest value as AppInfo's build flag, but reads it again on each query.
     */
    private fun isRegressionTest(): Boolean {
        return ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).isLocalTest
    }

    /**
     * Always false, like isKidsMode.
     */
    private fun isGuestMode(): Boolean {
        return false
    }

    /**
     * Always false, like isKidsMode.
     */
    private fun isTeenMode(): Boolean {
        return false
    }

    private fun isLoggedIn(): Boolean {
        val authInfoManager = ServiceRegistry.first(
            AuthInfoManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
        )
        return authInfoManager.authStatusFlow.value.hasLogin
    }

    /**
     * The device, user and install id getters look up the user context provider on each call, so
     * they return its values at query time.
     */
    private fun getDeviceId2(): String {
        return ServiceRegistry.first(
            UserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        ).deviceId
    }

    private fun getUserId2(): String {
        return ServiceRegistry.first(
            UserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        ).userId
    }

    private fun getUserIId(): String {
        return ServiceRegistry.first(
            UserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        ).iId
    }

    /**
     * Returns the host config key, or an empty string when the key is null. getHostDomainName
     * returns the same value.
     */
    private fun getHostDomain(): String {
        val hostConfig = ServiceRegistry.first(NullableKeyedItem::class.java, "com/bytedance/i18n/magellan/IPumbaaHostConfig")
        return hostConfig.key.orEmpty()
    }

    private fun getHostDomainName(): String {
        val hostConfig = ServiceRegistry.first(NullableKeyedItem::class.java, "com/bytedance/i18n/magellan/IPumbaaHostConfig")
        return hostConfig.key.orEmpty()
    }

    private fun getShopRegionKey(): String {
        return "shop_region"
    }

    private fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Uses the monotonic elapsedRealtime clock, so wall-clock changes do not affect usedTime.
     */
    private fun getElapsedMillis(startTimeMs: Long): Long {
        return SystemClock.elapsedRealtime() - startTimeMs
    }

    private fun isDisabled(): Boolean {
        return false
    }

    private fun getEmptyString(): String {
        return ""
    }

    private fun createLinkedSet(): LinkedHashSet<String> {
        return LinkedHashSet<String>()
    }

    private fun createSecondLinkedSet(): LinkedHashSet<String> {
        return LinkedHashSet<String>()
    }

    /**
     * Builds a copy of the Helios settings whose agControlConfig is replaced by the separately
     * fetched AgControl config, then logs the merged value.
     */
    private fun createRuleConfig(): HeliosSettings {
        val heliosSettings = ConfigRepository.getHeliosSettings()
        val agControlConfig = ConfigRepository.getAgControlConfig()
        val merged = heliosSettings.copy(agControlConfig = agControlConfig)
        CompatHelper.logPlain("AgControl", "${merged.agControlConfig}")
        return merged
    }

    /**
     * Tags the strategy-set signature under GPCP_version before building the settings. The value
     * passed is null when the strategy sets or their signature member are absent.
     */
    private fun createDomainListConfig(ruleEngineConfig: RuleEngineConfig): RuleEngineSettings {
        val strategySets = ConfigRepository.getRuleEngineStrategySets()
        Npth.addTag(
            "GPCP_version",
            strategySets.getStringMember("signature")
        )
        // Both domain list paths are relative and share the helios/domain_name_list base, one for
        // the zip and one for its unzipped directory.
        return RuleEngineSettings(
            ruleEngineConfig = ruleEngineConfig,
            strategyConfig = strategySets,
            domainConfigZipFilePath = "helios/domain_name_list.zip",
            domainConfigZipUnzippedFilePath = "helios/domain_name_list",
        )
    }

    /**
     * Returns a fresh empty JsonObject on each call; createSecondGson does the same.
     */
    private fun createGson(): JsonObject {
        return JsonObject()
    }

    private fun createCdnConfig(): HybridConfig {
        val iframeConfig = ConfigRepository.getSparkIframeInjectionAllowList()

        // A null config list yields no iframe items, and each null list inside an entry becomes
        // empty.
        val jsGuardConfig = JsGuardConfig(
            true,
            iframeConfig.config.orEmpty().map {
                IframeConfigItem(
                    jsName = it.jsNames.orEmpty(),
                    mainFrameAllowList = it.mainFrameAllowList.orEmpty(),
                    allowBusinessList = it.allowBusiness.orEmpty(),
                )
            }
        )

        // The inner domain list is always empty. The navigation and bridge settings come straight
        // from the repository.
        return HybridConfig(
            navigationConfig = ConfigRepository.getHybridSecurityMonitorSettings(),
            bridgeConfig = ConfigRepository.getHybridSecurityJsbMonitorSettings(),
            innerDomainConfig = InnerDomainConfig(
                domainList = listOf()
            ),
            jsGuardConfig = jsGuardConfig,
        )
    }

    private fun createSecondGson(): JsonObject {
        return JsonObject()
    }

    /**
     * Supplies a new empty JSONObject on every call.
     */
    class EmptyJsonSupplier : JsonConfigSupplier {
        override fun supply(): JSONObject {
            return JSONObject()
        }
    }

    /**
     * Ignores every log event.
     */
    class NoopLogListener : LogListener {
        override fun onEvent() {
        }
    }

    class RulerConfigNameProvider : ConfigIdentifiable {
        override fun identifier(): String {
            return "ruler_config_ttm.json"
        }
    }


    /**
     * Overwrites each FeatureConfig field from the current BPEA_Transmit config, one getter per
     * field as paired below. A rename on either side must keep that pairing.
     */
    private fun applyBpeaTransmitConfig() {
        val config = ConfigRepository.getBpeaTransmitConfig()
        FeatureConfig.apply {
            enabled = config.isEnable()
            tracing = config.isEnableThreadHook()
            logging = config.isEnableHandlerThreadHook()
            crashReporting = config.isEnableAsyncTaskHook()
            networkMonitor = config.isEnableHandlerHook()
            performance = config.isEnableThreadPoolHook()
            screenshot = config.isEnableCoroutineHook()
            anr = config.isEnableTimerHook()
            frameTracking = config.isEnableIntentServiceHook()
            battery = config.isEnableJobIntentServiceHook()
            memoryMonitor = config.isEnableWorkManagerHook()
            cpuMonitor = config.isEnableHandlerReflectHook()
            sampleRate = config.handlerOptimizeMode
            defaultOn = config.isEnableMsgObjHook()
            paused = config.isEnableObjPool()
            maxSize = config.objPoolSize
            sampling = config.isEnableCoW()
        }
        // Logs the whole config after the fields are applied.
        CompatHelper.logPlain("BPEA_Transmit", "bpeaTransmitConfig >> $config")
    }

    /**
     * As a member extension it can be called only within this object's scope. It returns null for
     * a null receiver or a missing member.
     */
    fun JsonObject?.getStringMember(memberName: String): String? {
        return this?.get(memberName)?.asString
    }

}
