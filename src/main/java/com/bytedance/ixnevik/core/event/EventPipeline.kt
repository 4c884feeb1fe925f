/*
 * Runs privacy events through the rule engine and turns the actions of matching strategies into
 * work. Actions whose name is registered in actionMap execute in place; the rest are returned as
 * ActionContext objects for the caller to dispatch. init starts the registered init services,
 * registers the engine reporter, activates the engine with the given ConfigProvider and loads any
 * bloom filters. handleEvent, init and the action registration methods return early unless
 * ReportConfig reports the pipeline as enabled. A read-write lock guards actionMap.
 */
package com.bytedance.ixnevik.core.event

import aggregatedreport.AggregatedReportHandler
import aggregatedreport.MergeReportAction
import aggregatedreport.ReportAction
import aggregatedreport.StashAction
import android.content.Context
import android.os.SystemClock
import androidx.annotation.Keep
import com.bytedance.pns.engine.AsyncCallback
import com.bytedance.pns.engine.ConfigProvider
import com.bytedance.pns.engine.ExecuteResult
import com.bytedance.pns.engine.Params
import com.bytedance.pns.engine.RuleEngineService
import com.bytedance.pns.engine.StrategyResult
import com.bytedance.ixnevik.base.IIxnevikInitService
import crash.CrashHandler
import action.ActionContext
import action.ActionInfo
import action.DecisionAction
import app.events.EventReporter
import app.events.PerformanceReporter
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import logging.logDebug
import logging.logPlain
import app.registry.ServiceLocator
import runtimeconfig.PumbaaBloomFilterPool
import app.config.ReportConfig
import scheduler.DelayedTaskScheduler
import scheduler.TaskRegistry

@Keep
object EventPipeline {
    /**
     * SYNC tags results returned directly by validate; ASYNC tags results delivered through its
     * AsyncCallback.
     */
    enum class StrategyType {
        STRATEGY_TYPE_SYNC,
        STRATEGY_TYPE_ASYNC
    }

    interface HandleResultCallback {
        fun onResult(type: StrategyType, event: PrivacyEvent, result: List<StrategyResult>?)
    }

    const val TAG = "EventPipeline"

    /**
     * A Kotlin object runs its init block on first access, so both schedulers get the crash
     * handler before any pipeline method executes.
     */
    init {
        // 为任务调度设置未捕获异常处理器
        val crashHandler = CrashHandler
        TaskRegistry.setUncaughtExceptionHandler(crashHandler)
        DelayedTaskScheduler.getInstance().setUncaughtExceptionHandler(crashHandler)
    }

    /**
     * Registration and removal take the write lock. handleResult takes the read lock for each
     * action, so lookups from several threads can proceed together.
     */
    private val rwLockActionMap: ReentrantReadWriteLock = ReentrantReadWriteLock()
    /**
     * action.name -> action
     */
    private val actionMap = mutableMapOf<String, DecisionAction>(
        "report" to ReportAction,
        "stash" to StashAction,
        "aggregated_report" to AggregatedReportHandler,
        "merge_report" to MergeReportAction,
    )

    private var handleResultCallback: HandleResultCallback? = null

    @JvmStatic
    @Keep
    fun handleEvent(
        event: PrivacyEvent,
        callback: HandleResultCallback? = null
    ): List<ActionContext> {
        // The difference only measures time since creation if eventCreateTime was taken from
        // elapsedRealtimeNanos.
        val markCreateEvent = SystemClock.elapsedRealtimeNanos() - event.eventCreateTime
        val createEventCostMs = markCreateEvent / 1000

        val config: ReportConfig = ReportConfig
        // When disabled, nothing is timed or validated, no callback is invoked and an empty list
        // is returned.
        if (!config.getConfigProvider().isEnabled()) return emptyList()

        if (config.getConfigProvider().isDebug()) {
            logPlain(TAG, "handleEvent: $event")
        }

        // 以下为打点计算调用时长
        val wait = PerformanceReporter.startTimer("EventPipeline.handleEvent")
        // Tags and durations are recorded only for an enabled timer; finish is called either way.
        if (wait.enabled) {
            wait.putDuration("EventPipeline.createEvent", createEventCostMs)
            wait.putTag("trigger_id", event.triggerId())
            wait.putTag("trigger_biz", event.triggerBiz())
        }
        val markValidate = SystemClock.elapsedRealtimeNanos()
        // onCall handles results the engine delivers through the callback, tagged ASYNC. A null
        // ExecuteResult or results list does nothing. Contexts produced there are not returned to
        // this method's caller.
        val result = RuleEngineService.validate(event, object : AsyncCallback {
            override fun onCall(r: ExecuteResult?) {
                handleResultCallback?.onResult(StrategyType.STRATEGY_TYPE_ASYNC, event, r?.results)
                r?.results?.forEach { handleResult(StrategyType.STRATEGY_TYPE_ASYNC, event, it) }
            }
        })
        if (wait.enabled) {
            val markTimeValidate = SystemClock.elapsedRealtimeNanos() - markValidate
            val costValidateMs = markTimeValidate / 1000
            if (config.getConfigProvider().isDebug()) {
                logPlain(TAG, "EventPipeline.validate cost time: ${costValidateMs / 1000}")
            }
            wait.putDuration("EventPipeline.validate", costValidateMs)
            val markTimeStatistics = SystemClock.elapsedRealtimeNanos()
            // 上报的是针对该事件的统计，每次单独决策会上报一次
            result?.statistics?.category?.let { category ->
                for (key in category.keys()) {
                    // Each category key becomes a tag prefixed engine_; for example, key mode
                    // gives engine_mode, with "" as the fallback value.
                    wait.putTag("engine_$key", category.optString(key, ""))
                }
            }
            result?.statistics?.metrics?.let { metrics ->
                for (key in metrics.keys()) {
                    // Metric values go in as durations; a value optLong cannot convert is recorded
                    // as -1.
                    wait.putDuration("engine_$key", metrics.optLong(key, -1))
                }
            }
            val addStatisticsCostMs = (SystemClock.elapsedRealtimeNanos() - markTimeStatistics) / 1000
            wait.putDuration("engine_add_statistics", addStatisticsCostMs)
        }
        // The caller's callback sees the sync results before any action executes; a null result
        // passes null.
        callback?.onResult(StrategyType.STRATEGY_TYPE_SYNC, event, result?.results)
        // Each strategy result yields its undispatched contexts, and empty lists are dropped. The
        // rest are flattened in order: [a] and [b, c] give [a, b, c]. A null result or results
        // list yields an empty mutable list.
        val needDispatch = result?.results
            ?.map { r -> handleResult(StrategyType.STRATEGY_TYPE_SYNC, event, r) }
            ?.filterNot { it.isEmpty() }
            ?.flatten()?.toMutableList() ?: mutableListOf<ActionContext>()
        wait.finish()
        return needDispatch
    }

    private fun handleResult(
        type: StrategyType,
        event: PrivacyEvent,
        result: StrategyResult
    ): List<ActionContext> {
        val config: ReportConfig = ReportConfig

        if (config.getConfigProvider().isDebug()) {
            logPlain(TAG, "handleResult: $type -> $result")
        }
        if (result.strategyId.isNullOrEmpty()) {
            // 无命中的策略不处理
            return emptyList()
        }
        val needDispatch = mutableListOf<ActionContext>()
        // Actions missing an id or a name are skipped. Params default to an empty map, and a
        // missing sampleRate becomes -1.0.
        result.actions?.forEach { action ->
            if (action.actionId.isNullOrEmpty() || action.name.isNullOrEmpty()) return@forEach // continue forEach
            // 如果已经注册了对应行为处理器，进行执行动作，否则对外进行分发
            val actionInfo = ActionInfo(
                action.actionId!!,
                action.name!!,
                action.getParams() ?: mapOf()
            )
            val context = ActionContext(
                actionInfo,
                result.strategyId!!,
                result.sampleRate ?: -1.0,
                result.graphPath,
                event
            )
            // The read lock covers both lookup and execute, so an action cannot be removed
            // mid-call. A ReentrantReadWriteLock cannot upgrade a held read lock, so execute must
            // not register or clear actions.
            rwLockActionMap.read {
                if (actionMap.containsKey(action.name)) {
                    actionMap[action.name]?.execute(context)
                } else {
                    needDispatch.add(context)
                }
            }
        }
        return needDispatch
    }

    /**
     * 初始化Pumbaa，整体流程分为以下阶段
     *
     * 初始化业务方注册的服务接口具体实现
     * 注册规则引擎上报器
     * 激活规则引擎并加载策略配置
     * 加载布隆过滤器
     */
    @JvmStatic
    fun init(ctx: Context, configProvider: ConfigProvider) {
        val config: ReportConfig = ReportConfig
        if (!config.getConfigProvider().isEnabled()) {
            // No initialization when disabled.
            return
        }

        /**
         * 先初始化业务方注册的服务接口具体实现，这样这些服务就可以在外部激活规则引擎前启动
         */
        val wait = PerformanceReporter.startTimer("EventPipeline.init")
        val markInitService = SystemClock.elapsedRealtimeNanos()
        // Each service gets the application context. A failure is logged with the service class
        // and message, and the loop goes on to the next service.
        ServiceLocator.get().getServices(IIxnevikInitService::class.java).forEach { service ->
            kotlin.runCatching {
                service.init(ctx.applicationContext)
            }.onFailure {
                logDebug(TAG, "initService: ${service.javaClass} : ${it.message}")
            }
        }
        val initServiceCostMs = (SystemClock.elapsedRealtimeNanos() - markInitService) / 1000
        wait?.putDuration("EventPipeline.initService", initServiceCostMs)
        // Engine reports go to EventReporter with the Params fields split out; null params pass
        // null for all three.
        RuleEngineService.registerReporter { serviceName: String, params: Params? ->
            EventReporter.reportEvent(
                serviceName,
                params?.category,
                params?.metrics,
                params?.extras
            )
        }
        // 激活规则引擎，进行业务方传递的config读取更新
        val statistics = RuleEngineService.activate(configProvider)
        // Activation statistics, when present, become tags on the init timer.
        statistics?.also {
            wait?.putTag("strategy_version", "${it.version}")
            wait?.putTag("engine_init_code", "${it.errorCode}")
            wait?.putTag("engine_init_msg", "${it.errorMsg}")
        }
        wait?.markLap("RuleEngineService.activate")
        val bloomFilters = PumbaaBloomFilterPool.value
        wait?.markLap("PumbaaBloomFilterPool.getValue")
        // Bloom filters load only after activation, and only when the pool value is neither null
        // nor blank.
        if (!bloomFilters.isNullOrBlank()) {
            RuleEngineService.loadBloomFilters(bloomFilters)
            wait?.markLap("RuleEngineService.nativeInitBloomFilters")
        }
        wait?.finish()
    }

    @JvmStatic
    @Keep
    fun isActivated(): Boolean {
        return RuleEngineService.isActivated()
    }

    @JvmStatic
    @Keep
    fun isEnabled(): Boolean {
        return ReportConfig.getConfigProvider().isEnabled()
    }

    fun setOnHandleResultCallback(callback: HandleResultCallback?) {
    }

    /**
     * Does nothing while disabled; removing an unknown name has no effect.
     */
    fun clearDecisionAction(action: String) {
        val config: ReportConfig = ReportConfig
        if (!config.getConfigProvider().isEnabled()) return

        rwLockActionMap.write {
            actionMap.remove(action)
        }
    }

    /**
     * Keys the action by action.name(), replacing any action already under that name, built-ins
     * included.
     */
    fun registerDecisionAction(action: DecisionAction) {
        val config: ReportConfig = ReportConfig
        if (!config.getConfigProvider().isEnabled()) return

        rwLockActionMap.write {
            actionMap[action.name()] = action
        }
    }
}
