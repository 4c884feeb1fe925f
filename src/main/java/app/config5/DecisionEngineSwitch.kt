/*
 * Settings for a decision engine: master and logging switches, a strategy key, strategy allow and
 * ignore lists, validation and name-list switches, a thread count, a capacity, sets of blocked
 * business and trigger ids, and a report sample rate. Every parameter has a default. Two of those
 * defaults ask ServiceRegistry for the app-context provider each time the constructor falls back
 * to them: enable follows isDebug(), and reportSample is 1.0 on the "local_test" channel and 0.001
 * otherwise. Four switches are private behind isX getters, and strategyKey is private with no
 * getter.
 */
package app.config5

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.registry.ServiceRegistry
import com.google.gson.annotations.SerializedName

/**
 * 决策引擎开关
 * @property enable 总开关
 * @property loggable 日志开关
 * @property strategyKey 策略 key
 * @property ignoreStrategyList 忽略的策略列表
 * @property allowStrategyList 允许的策略列表
 * @property enableValidate 校验开关
 * @property enableNameList 名单开关
 * @property threadCount 线程数
 * @property capacity 容量
 * @property bizBlockList 拦截的业务列表
 * @property triggerIdBlockList 拦截的触发点 id 列表
 * @property reportSample 上报抽样率
 */
class DecisionEngineSwitch(
    @SerializedName("enable") private val enable: Boolean = ServiceRegistry.getService(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").isDebug(),
    @SerializedName("loggable") private val loggable: Boolean = false,
    @SerializedName("strategy_key") private val strategyKey: String? = null,
    @SerializedName("pns_decision_ignore_strategy_list") val ignoreStrategyList: List<String>? = null,
    @SerializedName("pns_decision_allow_strategy_list") val allowStrategyList: List<String>? = null,
    @SerializedName("enable_validate") private val enableValidate: Boolean = true,
    @SerializedName("enable_name_list") private val enableNameList: Boolean = true,
    @SerializedName("thread_count") val threadCount: Int = 1,
    @SerializedName("capacity") val capacity: Long = 100,
    @SerializedName("biz_block_list") val bizBlockList: Set<String>? = null,
    @SerializedName("trigger_id_block_list") val triggerIdBlockList: Set<String>? = null,
    @SerializedName("report_sample") val reportSample: Double = if (ServiceRegistry.getService(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getChannel() == "local_test") 1.0 else 0.001
) {
    /**
     * Returns the value fixed at construction. When no value was given, this is the debug state
     * the provider reported at that moment, not a live reading.
     */
    fun isEnable() = enable

    fun isLoggable() = loggable

    fun isEnableNameList() = enableNameList

    fun isEnableValidate() = enableValidate

    /**
     * Value equality over all twelve fields; the lists compare in order and the sets regardless of
     * order, as their own equals define.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DecisionEngineSwitch) return false

        if (enable != other.enable) return false
        if (loggable != other.loggable) return false
        if (strategyKey != other.strategyKey) return false
        if (ignoreStrategyList != other.ignoreStrategyList) return false
        if (allowStrategyList != other.allowStrategyList) return false
        if (enableValidate != other.enableValidate) return false
        if (enableNameList != other.enableNameList) return false
        if (threadCount != other.threadCount) return false
        if (capacity != other.capacity) return false
        if (bizBlockList != other.bizBlockList) return false
        if (triggerIdBlockList != other.triggerIdBlockList) return false
        // Using Double.compareTo instead of == makes NaN equal to NaN and 0.0 unequal to -0.0,
        // which agrees with Double.hashCode below.
        if (reportSample.compareTo(other.reportSample) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = enable.hashCode()
        result = 31 * result + loggable.hashCode()
        result = 31 * result + (strategyKey?.hashCode() ?: 0)
        result = 31 * result + (ignoreStrategyList?.hashCode() ?: 0)
        result = 31 * result + (allowStrategyList?.hashCode() ?: 0)
        result = 31 * result + enableValidate.hashCode()
        result = 31 * result + enableNameList.hashCode()
        result = 31 * result + threadCount
        // The Long hash folds the high and low halves together, so the default capacity of 100
        // contributes 100.
        result = 31 * result + capacity.hashCode()
        result = 31 * result + (bizBlockList?.hashCode() ?: 0)
        result = 31 * result + (triggerIdBlockList?.hashCode() ?: 0)
        result = 31 * result + reportSample.hashCode()
        return result
    }

    /**
     * threadCount and triggerIdBlockList print as tc and idBlockList.
     */
    override fun toString(): String {
        return "DecisionEngineSwitch(enable=$enable, loggable=$loggable, strategyKey=$strategyKey, ignoreStrategyList=$ignoreStrategyList, allowStrategyList=$allowStrategyList, enableValidate=$enableValidate, enableNameList=$enableNameList, tc=$threadCount, capacity=$capacity, bizBlockList=$bizBlockList, idBlockList=$triggerIdBlockList, reportSample=$reportSample)"
    }
}
