/*
 * Runs a certificate check for one call context. The checker chain for the context's scene and
 * cert type runs in order, and each checker's result is merged into one AccountDeleteState; an
 * intercepted result stops the chain. A non-zero checker code is mapped to IGNORE, WARNING or
 * ERROR, and ERROR raises ApiFactory, which aborts the whole check. After the chain, the caller's
 * action goes through the policy decision provider when one exists, or runs directly otherwise.
 * Every stage is wrapped by runWithEvent, which creates a CheckEvent, records failures on it and
 * reports it when the stage ends.
 */
package app.certcheck

import com.bytedance.bpea.core.IBPEALazyInit
import app.registry.ServiceLocator
import jc.AccountDeleteState
import jc.ApiFactory
import jc.AuthHttpClient
import jc.CacheEvictor
import jc.CertIdResolver
import jc.ChainType
import jc.DataStore
import jc.ImageOptions
import nc.CorePowerProvider
import checker.CheckResult
import checker.HandlerActionRegistry
import qc.PolicyTracker
import rc.CheckEvent
import rc.ComplaintSource
import rc.EventReporter
import rk0.EvalResult

object CertCheckCenter {

    /**
     * Runs once, when the object is first used and before any check; a missing IBPEALazyInit
     * service is only logged, and checks still proceed.
     */
    init {
        ServiceLocator.getInstance().getService(IBPEALazyInit::class.java)
            ?.let { lazyInit ->
                lazyInit.a()
                CacheEvictor.info("finish lazy init")
            }
            ?: CacheEvictor.info("IBPEALazyInit service is null")
    }

    /**
     * 检测框架本身的异常（非业务异常）
     */
    private val innerErrorHandler: (Throwable, CheckEvent) -> AccountDeleteState = { t, event ->
        event.apply {
            // Reached only for throwables other than ApiFactory raised inside a single checker,
            // because runWithEvent rethrows ApiFactory before calling this handler; the checker
            // then yields a code -1 result instead of throwing out of runChecker.
            level = ComplaintSource.WARN
            code = -1
            msg = "inner error:${t.localizedMessage}"
            throwable = t
        }
        val msg = event.msg ?: t.localizedMessage ?: ""
        AccountDeleteState(-1, msg)
    }

    /**
     * Attaches the PDP input and the ruler outcome to the event, adding to any params already
     * present so earlier entries survive; a null rulerResult still writes these keys, with null
     * values.
     */
    private fun putRulerResult(
        event: CheckEvent,
        inputParams: Map<String, Any?>,
        rulerResult: EvalResult?,
    ) {
        val params = mutableMapOf<String, Any?>(
            "bpea_ruler_input" to inputParams,
            "bpea_ruler_error_code" to rulerResult?.code,
            "bpea_ruler_error_msg" to rulerResult?.msg,
            "bpea_ruler_result" to rulerResult,
        )
        event.params?.let {
            it.putAll(params)
        } ?: run {
            event.params = params
        }
    }

    /**
     * Builds the input map for the policy decision call; the cert-derived values are null when the
     * context has no cert.
     */
    private fun buildEventParams(context: ChainType): Map<String, Any?> =
        buildMap {
            put("cert_token", context.cert?.certToken())
            put("dfid", context.cert?.let { CertIdResolver.resolve(it) })
            put("entry_token", context.entryToken)
            put("api_id", context.apiId)
            put("entry_datatypes", context.entryDatatypes?.toList())
            // Only the BPEA_ENTRY code counts as Wrapper; every other entry type is labelled SDK.
            if (context.entryType == DataStore.BPEA_ENTRY.code) {
                put("entry_category", "Wrapper")
            } else {
                put("entry_category", "SDK")
            }
            put("sdk_name", context.getParam("sdkName"))
            put("method_name", context.getParam("methodName"))
            // Each custom info key is prefixed, so a key such as level becomes ruler_bpea_level
            // and cannot clash with the fixed keys above.
            context.cert
                ?.customInfo()
                ?.forEach { entry ->
                    put("ruler_bpea_${entry.key}", entry.value)
                }
        }

    /**
     * Folds the chain into one result: each checker's result is serialized and merged into a
     * single accumulator that is returned to check.
     */
    private fun runCheckers(context: ChainType): AccountDeleteState {
        try {
            val start = System.nanoTime()
            val checkerList = CheckerRegistry.getCheckers(context)
            if (CorePowerProvider.isDebug()) {
                CacheEvictor.debug(
                    "CertCheckCenter",
                    "getCheckListCostTime:${(System.nanoTime() - start).div(1000f)}us"
                )
            }
            val checkResult = AccountDeleteState()
            // A context with no chain still gets a default result, so check goes on to run the
            // action.
            if (checkerList == null) {
                CacheEvictor.warn("CertCheckCenter", "checkerList is empty,skip.")
                return checkResult
            }
            if (CorePowerProvider.isDebug()) {
                CacheEvictor.debug(
                    "CertCheckCenter",
                    "checkerList is ${checkerList.contentToString()}"
                )
            }
            for (certChecker in checkerList) {
                val result = runChecker(context, certChecker)
                AuthHttpClient.toJson(result)?.let {
                    AuthHttpClient.merge(checkResult, it)
                }
                // Checkers after an intercepted result never run, but the intercepted result has
                // already been merged.
                if (result.isIntercepted) {
                    if (CorePowerProvider.isDebug()) {
                        CacheEvictor.info("the check is intercepted")
                    }
                    break
                }
            }
            if (CorePowerProvider.isDebug()) {
                CacheEvictor.debug("CertCheckCenter", "checkResult=$checkResult")
            }
            return checkResult
        } catch (e: ApiFactory) {
            // An ApiFactory, such as the one thrown for an ERROR handler action, is passed on to
            // check's caller rather than turned into a result.
            if (CorePowerProvider.isDebug()) {
                e.printStackTrace()
            }
            throw e
        } catch (t: Throwable) {
            if (CorePowerProvider.isDebug()) {
                t.printStackTrace()
            }
            // Any other failure, for example in the registry lookup or the merge, is reported
            // under its own InnerError event and becomes a code -1 result, so check still
            // continues to the action.
            val event = CheckEvent.create(context, "InnerError")
            event.apply {
                level = ComplaintSource.WARN
                code = -1
                msg = "inner error:${t.localizedMessage}"
                throwable = t
            }
            EventReporter.report(event)
            return AccountDeleteState(-1, event.msg ?: t.localizedMessage ?: "")
        }
    }

    private fun executeAction(
        context: ChainType,
        result: AccountDeleteState,
        action: ((AccountDeleteState) -> Any)?,
    ): Any? {
        // The policy decision runs even with no action; when an action is given, it receives the
        // merged check result.
        return if (action == null) {
            runWithPolicy(context, null)
        } else {
            runWithPolicy(context) {
                action(result)
            }
        }
    }

    /**
     * 执行单个证书检测项
     */
    private fun runChecker(context: ChainType, certChecker: ImageOptions): AccountDeleteState {
        // Each checker gets its own event, named after the checker and reported when the checker
        // finishes.
        return runWithEvent(context, certChecker.name, innerErrorHandler) { event ->
            val result = certChecker.run(context)
            event.params = AuthHttpClient.toMap(result)
            // Code 0 means the checker passed, and no handler action is chosen.
            if (result.code != 0) {
                (if (!result.needAbnormalHandler) {
                    // A checker that does not ask for abnormal handling falls back to WARNING
                    // without a registry lookup.
                    if (CorePowerProvider.isDebug()) {
                        CacheEvictor.debug(
                            "MainCheck",
                            "checkerName: ${certChecker.name} resultCode:${result.code} >>>>>> needAbnormalHandler is false , warn by default"
                        )
                    }
                    CheckResult.WARNING
                } else {
                    // The action is looked up by context, checker name and result code; no match
                    // also means WARNING.
                    val action = HandlerActionRegistry.getAction(context, certChecker.name, result.code)
                    if (CorePowerProvider.isDebug()) {
                        CacheEvictor.debug(
                            "MainCheck",
                            "checkerName: ${certChecker.name} resultCode:${result.code} >>>>>> handler action is :$action"
                        )
                    }
                    action ?: run {
                        CacheEvictor.debug("MainCheck", "handler action is null, warn by default")
                        CheckResult.WARNING
                    }
                }).let { action ->
                    when (action) {
                        CheckResult.IGNORE -> {
                            event.apply {
                                level = ComplaintSource.INFO
                            }
                            result.apply {
                                // IGNORE clears the code and message, so the merged result and the
                                // event both show a pass; for example, code 5 becomes 0 before it
                                // is recorded below.
                                code = 0
                                msg = ""
                            }
                        }

                        CheckResult.WARNING -> {
                            event.apply {
                                level = ComplaintSource.WARN
                                // A fresh Throwable is attached, so the reported warning carries
                                // the stack at this point.
                                throwable = Throwable()
                            }
                        }

                        CheckResult.ERROR -> {
                            // Thrown inside runWithEvent, so this checker's event is marked ERROR
                            // with this code before the exception leaves the whole check.
                            throw ApiFactory(result.code, result.msg)
                        }

                        else -> {}
                    }
                }
            }
            // Set after the action is applied, so the event records the code and message as IGNORE
            // may have reset them.
            event.code = result.code
            event.msg = result.msg
            result
        }
    }

    /**
     *  运行 PDP ruler 具体逻辑
     */
    private fun runWithPolicy(context: ChainType, action: (() -> Any)?): Any? {
        // With no decision provider, the action runs directly and its value is returned as is.
        val policyDecision = CorePowerProvider.policyDecision()
        return if (policyDecision == null) {
            if (CorePowerProvider.isDebug()) {
                CacheEvictor.error("CorePowerProvider>> policyDecision is null , direct execute action")
            }
            PolicyTracker.onDirect(context)
            action?.invoke()
        } else {
            if (CorePowerProvider.isDebug()) {
                CacheEvictor.info("CorePowerProvider>> request PDP to decide")
            }
            runWithEvent(context, "PDPCheck", null) { event ->
                val params = buildEventParams(context)
                // The action is handed to the provider rather than invoked here; the value given
                // back to the caller is decision.actionData.
                val decision = policyDecision.b(
                    params,
                    "bpea",
                    context.apiId,
                    null,
                    PolicyTracker.scene(context),
                    action,
                )
                if (CorePowerProvider.isDebug()) {
                    CacheEvictor.info("policyDecision result>>${decision.toString()}")
                }
                // Any non-zero decision code aborts: the ruler details go on the PDPCheck event,
                // and the ApiFactory below makes runWithEvent set that event to ERROR with code
                // -3001 before it propagates out of check.
                if (decision.code != 0) {
                    putRulerResult(
                        event = event,
                        inputParams = params,
                        rulerResult = decision.rulerResult
                    )
                    throw ApiFactory(-3001, "pdp request fail:${decision.code} >> ${decision.msg}")
                }
                PolicyTracker.onDecided(context)
                decision.actionData
            }
        }
    }

    /**
     * Public entry point: runs the chain, stores the action's outcome on the result, and gives the
     * MainCheck event the final code and message; any ApiFactory from a checker or from the PDP
     * reaches the caller.
     */
    fun check(context: ChainType, action: ((AccountDeleteState) -> Any)?): AccountDeleteState =
        runWithEvent(context, "MainCheck", null) { event ->
            runCheckers(context).also { result ->
                event.span().finish()
                // Runs only after the chain has finished, so the action sees the complete merged
                // result, even when a checker intercepted.
                result.actionResult = executeAction(context, result, action)
                event.code = result.code
                event.msg = result.msg
            }
        }

    /**
     * 主要是包裹异常逻辑处理，保证无论是否发生异常都会进行上报以及埋点操作对象释放。
     *
     * @param context 执行验证过程中携带的上下文对象
     * @param eventType 埋点事件类型
     * @param otherThrowableHandler 自定义异常处理
     * @param block 需要执行的具体逻辑
     */
    fun <T> runWithEvent(
        context: ChainType,
        eventType: String,
        otherThrowableHandler: ((Throwable, CheckEvent) -> T)?,
        block: (CheckEvent) -> T,
    ): T {
        val event = CheckEvent.create(context, eventType)
        try {
            // ApiFactory is always rethrown, even when a handler is given; the handler covers only
            // other throwables.
            return block(event)
        } catch (e: ApiFactory) {
            if (CorePowerProvider.isDebug()) {
                e.printStackTrace()
            }
            event.apply {
                level = ComplaintSource.ERROR
                code = e.code
                msg = e.msg
                throwable = e
            }
            throw e
        } catch (t: Throwable) {
            if (otherThrowableHandler == null) {
                throw t
            }
            return otherThrowableHandler(t, event)
        } finally {
            // Runs on success, on abort and on handled failure alike, so each call reports exactly
            // one event.
            event.span().finish()
            EventReporter.report(event)
        }
    }
}
