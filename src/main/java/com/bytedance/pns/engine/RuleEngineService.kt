/*
 * Wraps a native rule engine in a Kotlin singleton. loadSo loads the native library and sets the
 * loaded flag, and every wrapper checks that flag before calling native code; if it is not set,
 * the wrapper returns null, false or -1, or does nothing. activate must run first: it stores the
 * provider, reads the ability flags and hands the rule config to nativeActivate. validate reads
 * that stored state, gives the engine a parameter lookup and a completion callback, adds timing
 * and trigger data to the statistics, and reports them when sampled. Reports go through
 * CacheItem.submit to the registered reporter.
 */
package com.bytedance.pns.engine

import bridge.value.TriggerInfo
import androidx.annotation.Keep
import com.bytedance.pns.engine.internal.Logging
import com.bytedance.pns.engine.internal.OfflineHelper
import app.compat.CompatHelper
import java.util.concurrent.atomic.AtomicBoolean
import common.CacheEvictor
import common.CacheItem

@Keep
object RuleEngineService {

    /**
     * Only loadSo's success path sets this, and no shown code resets it, so once the library loads
     * the flag stays true.
     */
    @Volatile
    private var loaded: AtomicBoolean = AtomicBoolean(false)

    /**
     * Only activate assigns this, after the library loads and only when the engine is not yet
     * activated; validate and getConfigProvider read it.
     */
    private var config: ConfigProvider? = null

    /**
     * Holds the last list accepted by loadConstPoolExtra, so getConfigProvider can add it to the
     * provider's own extra configs.
     */
    private var extraConfigs: MutableList<String>? = null

    /**
     * Both ability flags stay false until activate copies them, so validate and isInNameList
     * return null before that.
     */
    private var enableValidate = false
    private var enableNameList = false

    private var reporter: Reporter? = null

    @JvmStatic
    fun registerReporter(reporter: Reporter?) {
        this.reporter = reporter
    }

    @JvmStatic
    fun activate(configProvider: ConfigProvider?): InitStatistics? {
        // The clock starts before any check, so totalCost also covers library loading and the
        // native activation.
        val start = System.nanoTime()
        if (configProvider == null) {
            return null
        }
        val enableLog = configProvider.enableLog()
        Logging.setEnable(enableLog)

        if (!configProvider.enableActivate()) {
            Logging.d("activate disable")
            return null
        }

        // This runs on every call that passes the enable check, even when a later step returns
        // null.
        CacheItem.init()

        loadSo(enableLog)

        if (!loaded.get()) {
            Logging.d("so has not load success")
            return null
        }

        // Activation state is checked before config is assigned, so a second activate keeps the
        // first provider and returns null.
        if (isActivated()) {
            Logging.d("service has been activated")
            return null
        }
        config = configProvider

        // One sampling decision per call controls both the extra statistics fields and the report.
        val sampled = CacheEvictor.isSampled(configProvider.reportSampleRate())
        configProvider.getContext()?.let {
            OfflineHelper.init(it)
        }
        enableValidate = configProvider.enableValidateAbility()
        enableNameList = configProvider.enableNameListAbility()
        // When mocking is enabled, the local strategy replaces the provider's. OfflineHelper.init
        // only runs when the provider has a context.
        val ruleConfig = if (OfflineHelper.isEnableMock()) {
            OfflineHelper.takeLocalStrategy()
        } else {
            configProvider.getStrategyConfig()
        }
        // config and both ability flags are already set here, so they stay set even though this
        // path returns null.
        if (ruleConfig.isNullOrEmpty()) {
            Logging.d("strategy config is null")
            return null
        }
        val initStats = nativeActivate(
            configProvider,
            ruleConfig,
            configProvider.getConstPoolConfig()?.baseConfigs,
            configProvider.getStrategyAllowList(),
            configProvider.getStrategyBlockList(),
            enableLog,
            configProvider.capacity(),
            configProvider.tc()
        )
        if (sampled && null != initStats) {
            initStats.storeRegion = configProvider.extraConfigs("store_region")?.toString()
            // Nanoseconds are divided by 1000 to give microseconds, e.g. 2,500,000 ns becomes
            // 2500.
            initStats.totalCost = (System.nanoTime() - start) / 1000
        }

        if (enableLog) {
            Logging.d("activate cost time ${(System.nanoTime() - start) / 1000} μs")
        }

        if (sampled) {
            // report ignores a null initStats, so a failed native activation sends nothing.
            report("pns_decision_init_stats", initStats)
        }
        return initStats
    }

    @JvmStatic
    fun destroy() {
        if (!loaded.get()) {
            Logging.d("so has not load success")
            return
        }

        nativeDestroy()
    }

    @JvmStatic
    fun getConfigProvider(): RealConfigProvider? {
        // The provider is copied into a local so the returned object wraps the provider held at
        // call time.
        val currentConfig = this.config
        if (currentConfig != null) {
            return object : RealConfigProvider(currentConfig) {
                override fun getConstPoolConfig(): ConstPoolConfig {
                    // Base extra configs come first, then the list from loadConstPoolExtra, read
                    // on each call; e.g. ["a"] plus ["b","c"] gives ["a","b","c"].
                    val extraConfigList: MutableList<String?> = ArrayList()
                    currentConfig.getConstPoolConfig()?.extraConfig?.let {
                        extraConfigList.addAll(it)
                    }
                    extraConfigs?.let {
                        extraConfigList.addAll(it)
                    }
                    return ConstPoolConfig(
                        currentConfig.getConstPoolConfig()?.baseConfigs,
                        extraConfigList
                    )
                }

                /**
                 * Chooses the strategy the same way activate does, so callers see the config the
                 * engine was given.
                 */
                override fun getStrategyConfig(): String? {
                    return if (OfflineHelper.isEnableMock()) {
                        OfflineHelper.takeLocalStrategy()
                    } else {
                        currentConfig.getStrategyConfig()
                    }
                }
            }
        }
        return null
    }

    @JvmStatic
    fun getConstPoolVersion(): Long {
        if (!loaded.get()) {
            // -1 stands for "library not loaded", not a real version.
            return -1
        }

        return nativeGetConstPoolVersion()
    }

    @JvmStatic
    fun getStrategyVersion(): Int {
        if (!loaded.get()) {
            return -1
        }

        return nativeGetStrategyVersion()
    }

    @JvmStatic
    fun isActivated(): Boolean {
        if (!loaded.get()) {
            Logging.d("so has not load success")
            return false
        }

        return nativeIsActivated()
    }

    @JvmStatic
    fun isInNameList(value: String?, nameListKey: String?, removed: Boolean): Boolean? {
        if (!enableNameList) {
            return null
        }

        if (!loaded.get()) {
            return null
        }

        // Once this check passes, both strings are non-empty and so non-null, which the !! below
        // depends on.
        if (value.isNullOrEmpty() or nameListKey.isNullOrEmpty()) {
            return null
        }

        return nativeIsInNameList(value!!, nameListKey!!, removed)
    }

    @JvmStatic
    fun loadConstPoolExtra(configs: MutableList<String>?) {
        if (!loaded.get()) {
            return
        }
        // The list is stored only when the library is loaded, and before the native call, so
        // getConfigProvider reflects it.
        extraConfigs = configs
        nativeLoadConstPoolExtra(configs)
    }

    private fun logcatExecuteResult(result: ExecuteResult?, event: TriggerInfo) {
        result?.results?.forEach {
            if (!it.actions.isNullOrEmpty()) {
                Logging.d(
                    "triggerId ${event.triggerId()}" +
                            " triggerBiz ${event.triggerBiz()}" +
                            " strategy ${it.strategyName} result hit's actions ${it.actionNames}"
                )
            }
        }
    }

    @JvmStatic
    fun updateConfig(configProvider: ConfigProvider?) {
        // A null provider sends a null strategy config.
        nativeUpdateConfig(configProvider?.getStrategyConfig())
    }

    @JvmStatic
    fun validate(event: TriggerInfo?, callback: AsyncCallback?): ExecuteResult? {
        val start = System.nanoTime()
        if (!enableValidate) {
            return null
        }

        if (!loaded.get()) {
            return null
        }

        if (config == null || event == null) {
            Logging.d("params check fail")
            return null
        }

        if (event.triggerId().isEmpty() || event.triggerBiz().isEmpty()) {
            Logging.d("params check fail")
            return null
        }

        // Logging follows the stored provider on each call, not the value read during activate.
        val enableLog = config!!.enableLog()
        if (!config!!.bizEnable(event.triggerBiz())) {
            Logging.d("biz ${event.triggerBiz()} has been downgrade")
            return null
        }

        if (!config!!.triggerIdEnable(event.triggerId())) {
            Logging.d("trigger id ${event.triggerId()} has been downgrade")
            return null
        }

        // The engine pulls parameters lazily: each key is looked up in the event's context, a
        // missing key is logged, and null is returned for it.
        val paramProvider = ParamProvider { key ->
            val item = event.contextInfo().query(key)
            if (item == null) {
                Logging.d("ParamProvider query key $key is null ")
            }
            item?.getValue()
        }

        val sampled = CacheEvictor.isSampled(config!!.reportSampleRate())
        // Wraps the caller's callback: sampled statistics are filled in before the caller sees
        // them, then the result is logged and reported. totalCostTime is not set on this path.
        val asyncCallback = AsyncCallback {
            if (sampled) {
                it?.statistics?.let { st ->
                    st.triggerBiz = event.triggerBiz()
                    st.storeRegion = config!!.extraConfigs("store_region")?.toString()
                    st.strategyStats = it.results
                }
            }
            callback?.onCall(it)
            if (enableLog) {
                logcatExecuteResult(it, event)
            }

            if (sampled) {
                reportValidate(if (null != it) it.statistics else null)
            }
        }

        // Both the returned result and the callback result get the same enrichment and reporting.
        val executeResult = nativeValidate(event.triggerId(), event.triggerBiz(), paramProvider, asyncCallback)
        if (sampled) {
            executeResult?.statistics?.let { st ->
                st.triggerBiz = event.triggerBiz()
                st.storeRegion = config!!.extraConfigs("store_region")?.toString()
                st.strategyStats = executeResult.results
                // Cost is measured from method entry, so it includes the checks above as well as
                // the native call.
                st.totalCostTime = (System.nanoTime() - start) / 1000
            }
        }

        if (enableLog) {
            logcatExecuteResult(executeResult, event)
            Logging.d("triggerId ${event.triggerId()} triggerBiz ${event.triggerBiz()} validate cost time:${(System.nanoTime() - start) / 1000} μs")
        }

        if (sampled) {
            reportValidate(if (null != executeResult) executeResult.statistics else null)
        }
        return executeResult
    }

    fun bloomFilterContains(filterName: String, value: String): Boolean {
        if (!loaded.get()) {
            return false
        }

        return nativeBloomFilterContains(filterName, value)
    }

    fun bloomFilterInsert(filterName: String, value: String) {
        if (!loaded.get()) {
            return
        }
        nativeBloomFilterInsert(filterName, value)
    }

    fun bloomFilterVersion(filterName: String): Long {
        if (!loaded.get()) {
            return -1
        }

        return nativeBloomFilterVersion(filterName)
    }

    fun loadBloomFilter(filterName: String, config: String) {
        if (!loaded.get()) {
            return
        }
        nativeLoadBloomFilter(filterName, config)
    }

    fun loadBloomFilters(config: String) {
        if (!loaded.get()) {
            return
        }
        nativeInitBloomFilters(config)
    }

    /**
     * runCatching catches any Throwable, including a link error, so a failed load is logged and
     * leaves the flag unchanged.
     */
    fun loadSo(enable: Boolean) {

        kotlin.runCatching {
            // When logging is off, start stays 0 and the clock is not read.
            val start = if (enable) System.nanoTime() else 0L
            // loads the native library
            System.loadLibrary("pns_ttmachine_adapter")
            CompatHelper.setLogTag("pns_ttmachine_adapter")
            if (enable) {
                Logging.d("load so cost ${(System.nanoTime() - start) / 1000} μs")
            }
        }.onFailure {
            Logging.e("loadSo fail,", it)
        }.onSuccess {
            loaded.set(true)
        }
    }

    @JvmStatic
    fun isInNameList(value: String?, nameListKey: String?): Boolean? {
        var start: Long = 0
        if (config != null && config!!.enableLog()) {
            start = System.nanoTime()
        }
        val result = isInNameList(value, nameListKey, false)
        if (config != null && config!!.enableLog()) {
            Logging.d("name list $nameListKey query cost time ${(System.nanoTime() - start) / 1000} μs")
        }
        return result
    }

    /**
     * Null names or params are dropped. The reporter is read when the submitted task runs, so
     * without a registered reporter nothing is sent.
     */
    private fun report(serviceName: String?, params: Params?) {
        if (null == serviceName || null == params) {
            return
        }

        CacheItem.submit {
            reporter?.report(serviceName, params)
        }
    }

    private fun reportValidate(statistics: DecisionStatistics?) {
        report("pns_decision_execute_result", statistics)
    }

    /**
     * capacity() and tc() from the provider are passed as capacity and threadCount.
     */
    private external fun nativeActivate(configProvider: ConfigProvider, strategyConfig: String?, baseConfigs: List<String?>?, allowList: List<String?>?, ignoreList: List<String?>?, enableLog: Boolean, capacity: Long, threadCount: Int): InitStatistics?

    private external fun nativeUpdateConfig(strategyConfig: String?)

    private external fun nativeDestroy()

    private external fun nativeIsActivated(): Boolean

    private external fun nativeLoadConstPoolExtra(extraConfig: List<String>?)

    private external fun nativeGetConstPoolVersion(): Long

    private external fun nativeGetStrategyVersion(): Int

    private external fun nativeIsInNameList(value: String, nameListKey: String, removed: Boolean): Boolean?

    private external fun nativeValidate(id: String, biz: String, paramProvider: ParamProvider, callback: AsyncCallback): ExecuteResult?

    private external fun nativeBloomFilterContains(filterName: String, value: String): Boolean

    private external fun nativeBloomFilterInsert(filterName: String, value: String)

    private external fun nativeBloomFilterVersion(filterName: String): Long

    private external fun nativeLoadBloomFilter(filterName: String, config: String)

    private external fun nativeInitBloomFilters(config: String)
}
