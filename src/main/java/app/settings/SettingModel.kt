/*
 * Forms the root object that the btm_sdk_config JSON is parsed into: top-level version switches, a
 * version string, and one nested section object per SerializedName key. Constructor parameters and
 * body properties all have defaults. Gson builds the object through the generated no-arg
 * constructor, so a default section remains wherever the JSON omits one. The alias getters have no
 * backing field, so Gson ignores them. The alias getters and the call-form functions return the
 * parsed section objects themselves under other names, so they always agree with the parsed data.
 */
package app.settings

import com.google.gson.annotations.SerializedName

/**
 * An instance built in code without arguments holds the all-default settings that BtmSettings
 * starts from before load().
 */
class SettingModel(
    @SerializedName("sdk_switch_high_version")
    val sdkSwitchHighVersion: Int = 1,
    @SerializedName("bcm_sdk_switch_high_version")
    val bcmSdkSwitchHighVersion: Int = 1,
    @SerializedName("version")
    val version: String = "0",
    @SerializedName("feature")
    val feature: BcmConfig = BcmConfig(),
    @SerializedName("bugfix")
    val bugfix: BugfixConfig = BugfixConfig(),
    @SerializedName("optimize")
    val optimize: ChainPerfConfig = ChainPerfConfig()
) {
    /**
     * Body properties are parsed like constructor ones: Gson writes their fields by reflection
     * after the initializers have run.
     */
    @SerializedName("btm_id_map_config")
    val btmIdMapConfig: BtmIdMapConfig = BtmIdMapConfig()

    @SerializedName("source_btm_config")
    val sourceBtmConfig: SourceBtmConfig = SourceBtmConfig()

    @SerializedName("page_stack_config")
    val pageStackConfig: PageStackConfig = PageStackConfig()

    /**
     * The getter is renamed to sdkConfig because its default JVM name, getConfig, would clash with
     * the getConfig() function below.
     */
    @SerializedName("config")
    @get:JvmName("sdkConfig")
    val config: SdkConfig = SdkConfig()

    @SerializedName("strategy_config")
    val strategyConfig: StrategyConfig = StrategyConfig()

    @SerializedName("chain_config")
    val chainConfig: ChainConfig = ChainConfig()

    @SerializedName("show_id_config")
    val showIdConfig: ShowIdConfig = ShowIdConfig()

    @SerializedName("page_config")
    val pageConfig: PageConfig = PageConfig()

    @SerializedName("common_config")
    val commonConfig: CommonConfig = CommonConfig()

    @SerializedName("restore_config")
    val restoreConfig: RestoreConfig = RestoreConfig()

    @SerializedName("fix_config")
    val fixConfig: FixConfig = FixConfig()

    @SerializedName("node_config")
    val nodeConfig: NodeConfig = NodeConfig()

    @SerializedName("queue_config")
    val queueConfig: QueueConfig = QueueConfig()

    @SerializedName("buffer_config")
    val bufferConfig: BufferConfig = BufferConfig()

    @SerializedName("resume_config")
    val resumeConfig: ResumeConfig = ResumeConfig()

    @SerializedName("background")
    val background: BackgroundConfig = BackgroundConfig()

    @SerializedName("recovery_config")
    val recovery: RecoveryConfig = RecoveryConfig()

    @SerializedName("tracker_config")
    val trackerConfig: TrackerConfig = TrackerConfig()

    @SerializedName("error_report")
    val errorReport: ErrorReportConfig = ErrorReportConfig()

    @SerializedName("page_show_config")
    val pageShowConfig: PageShowConfig = PageShowConfig()

    @SerializedName("union_chain")
    val unionChain: UnionChainConfig = UnionChainConfig()

    /**
     * Read in Kotlin as behavior, but parsed from the bcm_cache_config key.
     */
    @SerializedName("bcm_cache_config")
    val behavior: BcmCacheConfig = BcmCacheConfig()

    /** The recovery section, as the process cache reads it. */
    val cache: RecoveryConfig get() = recovery

    /** The union chain section, as its switch is read. */
    val common: UnionChainConfig get() = unionChain

    /** The union chain section, as the unknown pages' callbacks read their modes. */
    val unionFlags: UnionChainConfig get() = unionChain

    /** The strategy section, as the log thread and the process-exit sends read it. */
    val alog: StrategyConfig get() = strategyConfig
    /**
     * Returns the same StrategyConfig object as alog.
     */
    val backProcess: StrategyConfig get() = strategyConfig

    /** The common section, as the event checker reads it. */
    val event: CommonConfig get() = commonConfig
    /**
     * Returns the same CommonConfig object as event.
     */
    val commonSettings: CommonConfig get() = commonConfig

    @SerializedName("fragment_config")
    val fragmentConfig: FragmentConfig = FragmentConfig()

    @SerializedName("hybrid_config")
    val hybridConfig: HybridPageConfig = HybridPageConfig()

    @SerializedName("monitor_config")
    val monitorConfig: MonitorConfig = MonitorConfig()

    /** The fragment section, as the fragment filter reads its modes. */
    val pageShowBlocklist: FragmentConfig get() = fragmentConfig
    /**
     * Like pageShowBlocklist, this returns the FragmentConfig section itself, not a list or a
     * number.
     */
    val pageShowDefaultSend: FragmentConfig get() = fragmentConfig
    val pageShowDoubleReport: FragmentConfig get() = fragmentConfig

    // The sections are also read in call form.
    fun trackerConfig(): TrackerConfig = trackerConfig
    /**
     * getConfig() and config() both return the same section that the sdkConfig getter does.
     */
    fun getConfig(): SdkConfig = config
    fun config(): SdkConfig = config
    fun strategyConfig(): StrategyConfig = strategyConfig
    fun chainConfig(): ChainConfig = chainConfig
    fun showIdConfig(): ShowIdConfig = showIdConfig
    fun restoreConfig(): RestoreConfig = restoreConfig
    fun commonConfig(): CommonConfig = commonConfig
    fun pageConfig(): PageConfig = pageConfig
    /**
     * The BCM section is stored under the feature key.
     */
    fun bcmConfig(): BcmConfig = feature

    /** The BCM switch: 1 lets the BCM service set, keep and chain params. */
    fun bcmEnable(): Int = bcmSdkSwitchHighVersion
}
