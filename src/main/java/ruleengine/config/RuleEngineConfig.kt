package ruleengine.config

import com.google.gson.JsonObject as m_2
import com.google.gson.annotations.SerializedName as c_2

/**
 * Each property is read from the serialized key given in its annotation. A missing key keeps the
 * default shown, so most features stay off unless a key turns them on. mainThreadLockTime defaults
 * to null, while syncCacheDelay defaults to 0. globalSampleRate and strategyConfig stay as raw m_2
 * values rather than typed fields.
 */
data class RuleEngineConfig(

    /** 是否启用规则引擎 */
    @c_2("enable_rule_engine")
    val enableRuleEngine: Boolean = false,

    /** 是否启用规则引擎新架构 */
    @c_2("enable_rule_engine_new_arch")
    val enableNewArchRuleEngine: Boolean = false,

    /** 表达式缓存大小 */
    @c_2("expression_cache_size")
    val expressionCacheSize: Int = 100,

    /** 是否启用应用日志 */
    @c_2("enable_app_log")
    val enableAppLog: Boolean = false,

    /** 日志级别 */
    @c_2("log_level")
    val logLevel: Int = 5,

    /** 是否启用预缓存 CEL */
    @c_2("enable_precache_cel")
    val enablePrecacheCel: Boolean = true,

    /** 预缓存规则列表 */
    @c_2("precache_rules")
    val precacheRules: List<String> = emptyList(),

    /** 主线程锁定时间 */
    @c_2("main_thread_lock_time")
    val mainThreadLockTime: Long? = null,

    /** 是否启用策略选择缓存 */
    @c_2("enable_strategy_select_cache")
    val enableStrategySelectCache: Boolean = true,

    /** 是否启用 API 策略 */
    @c_2("enable_api_strategy")
    val enableApiStrategy: Boolean = false,

    /** 是否启用简化选择器 */
    @c_2("enable_simplify_set_select")
    val enableSimplifySetSelect: Boolean = true,

    /** 是否启用指令列表 */
    @c_2("enable_instruction_list")
    val enableInstructionList: Boolean = false,

    /** 是否为 BPEA 启用规则引擎 */
    @c_2("enable_rule_engine_for_bpea")
    val enableRuleEngineForBpea: Boolean = false,

    /** 是否为 BPEA Block 启用规则引擎 */
    @c_2("enable_rule_engine_for_bpea_block")
    val enableRuleEngineForBpeaBlock: Boolean = false,

    /** 同步缓存延迟 */
    @c_2("sync_cache_delay")
    val syncCacheDelay: Long? = 0,

    /** 全局采样率 */
    @c_2("global_sample_rate")
    val globalSampleRate: m_2? = null,

    /** 是否启用磁盘缓存 */
    @c_2("enable_disk_cache")
    val enableDiskCache: Boolean = true,

    @c_2("enable_bpea_ruler_filter")
    val enableBPEARulerFilter: Boolean = false,

    /**
     * 是否启用fff
     */
    @c_2("enable_fff")
    val enableFFF: Boolean = false,

    /**
     * A/B 测试标签
     */
    @c_2("ab_tag")
    val abTag: String? = null
)
