package ruleengine.config

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Each property is read from the serialized key given in its annotation. A missing key keeps the
 * default shown, so most features stay off unless a key turns them on. mainThreadLockTime defaults
 * to null, while syncCacheDelay defaults to 0. globalSampleRate and strategyConfig stay as raw JsonObject
 * values rather than typed fields.
 */
data class RuleEngineConfig(

    /** 是否启用规则引擎 */
    @SerializedName("enable_rule_engine")
    val enableRuleEngine: Boolean = false,

    /** 是否启用规则引擎新架构 */
    @SerializedName("enable_rule_engine_new_arch")
    val enableNewArchRuleEngine: Boolean = false,

    /** 表达式缓存大小 */
    @SerializedName("expression_cache_size")
    val expressionCacheSize: Int = 100,

    /** 是否启用应用日志 */
    @SerializedName("enable_app_log")
    val enableAppLog: Boolean = false,

    /** 日志级别 */
    @SerializedName("log_level")
    val logLevel: Int = 5,

    /** 是否启用预缓存 CEL */
    @SerializedName("enable_precache_cel")
    val enablePrecacheCel: Boolean = true,

    /** 预缓存规则列表 */
    @SerializedName("precache_rules")
    val precacheRules: List<String> = emptyList(),

    /** 主线程锁定时间 */
    @SerializedName("main_thread_lock_time")
    val mainThreadLockTime: Long? = null,

    /** 是否启用策略选择缓存 */
    @SerializedName("enable_strategy_select_cache")
    val enableStrategySelectCache: Boolean = true,

    /** 是否启用 API 策略 */
    @SerializedName("enable_api_strategy")
    val enableApiStrategy: Boolean = false,

    /** 是否启用简化选择器 */
    @SerializedName("enable_simplify_set_select")
    val enableSimplifySetSelect: Boolean = true,

    /** 是否启用指令列表 */
    @SerializedName("enable_instruction_list")
    val enableInstructionList: Boolean = false,

    /** 是否为 BPEA 启用规则引擎 */
    @SerializedName("enable_rule_engine_for_bpea")
    val enableRuleEngineForBpea: Boolean = false,

    /** 是否为 BPEA Block 启用规则引擎 */
    @SerializedName("enable_rule_engine_for_bpea_block")
    val enableRuleEngineForBpeaBlock: Boolean = false,

    /** 同步缓存延迟 */
    @SerializedName("sync_cache_delay")
    val syncCacheDelay: Long? = 0,

    /** 全局采样率 */
    @SerializedName("global_sample_rate")
    val globalSampleRate: JsonObject? = null,

    /** 是否启用磁盘缓存 */
    @SerializedName("enable_disk_cache")
    val enableDiskCache: Boolean = true,

    @SerializedName("enable_bpea_ruler_filter")
    val enableBPEARulerFilter: Boolean = false,

    /**
     * 是否启用fff
     */
    @SerializedName("enable_fff")
    val enableFFF: Boolean = false,

    /**
     * A/B 测试标签
     */
    @SerializedName("ab_tag")
    val abTag: String? = null
)
