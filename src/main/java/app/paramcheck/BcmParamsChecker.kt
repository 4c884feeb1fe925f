/*
 * Validates BCM params against rules. checkPage and checkObject wrap their input in a CheckTarget
 * and look up the rule for its btm in a BcmRuleStore. When a rule exists, every registered checker
 * runs on a CPU task submitted through Dispatcher. All checkers add to one shared
 * ValidationResult, and the target's reportResult is called only if that result failed. Until the
 * store has loaded, lookups return null and the check is skipped.
 */
package app.paramcheck

import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.btm.impl.page.model.PageInfo
import app.btm.report.MonitorLogger
import btm.util.Dispatcher
import logger.BtmLogger
import paramcheck.TooltipBundle as Rule
import paramcheck.Logger2 as RuleChecker
import validation.ParamKeyChecker
import validation.ParamTypeChecker
import com.bytedance.android.bcm.impl.paramcheck.checker.ParamTypeValueChecker
import validation.UnneededParamChecker
import validation.ValidationResult
import java.util.concurrent.CopyOnWriteArrayList

object BcmParamsChecker {
    /**
     * CopyOnWriteArrayList lets registerChecker append while a background check iterates, and each
     * iteration keeps the snapshot taken when it began.
     */
    private val checkers: CopyOnWriteArrayList<RuleChecker> = CopyOnWriteArrayList()
    private val ruleStore: BcmRuleStore

    init {
        ruleStore = BcmRuleStore()
        checkers.apply {
            add(UnneededParamChecker())
            add(ParamTypeValueChecker())
            add(ParamTypeChecker())
            add(ParamKeyChecker())
        }
    }

    fun registerChecker(checker: RuleChecker) {
        checkers.add(checker)
    }

    fun checkPage(page: PageInfo, bcmParams: BcmParams?) {
        // A null pageBtm becomes an empty btm.
        runCheck(PageCheckTarget(page.pageBtm ?: "", page.classSimpleName, bcmParams))
    }

    fun checkObject(btmId: String, page: Any?, bcmParams: BcmParams?) {
        runCheck(ClassCheckTarget(btmId, page?.javaClass?.simpleName ?: "page is null", bcmParams))
    }

    fun getRule(btm: String): Rule? {
        return ruleStore.getRule(btm)
    }

    fun initRuleStore() {
        ruleStore.initStore()
    }

    private fun runCheck(target: CheckTarget) {
        // Null means either the store is not loaded yet or the btm is ignored. Otherwise a loaded
        // store returns at least the default rule with empty params, and for that rule the log
        // says "find rule: false".
        val rule: Rule? = getRule(target.getBtm())
        if (rule != null) {
            BtmLogger.logBcm("ParamsChecker") {
                "Start check ${target.getBtm()}, find rule: ${rule.params.isNotEmpty()}"
            }
            Dispatcher.submitCPUTask({ performCheck(target, rule) })
        } else {
            BtmLogger.logBcm("ParamsChecker") {
                "Ignore check ${target.getBtm()}"
            }
        }
    }

    private fun performCheck(target: CheckTarget, rule: Rule) {
        val checkResult = ValidationResult()
        applyCheckers(checkers, target, rule, checkResult)
        BtmLogger.logBcm("ParamsChecker") {
            "Check finish ${target.getBtm()}, success: ${checkResult.isSuccess()}"
        }
        if (!checkResult.isSuccess()) {
            target.reportResult(checkResult)
        }
    }

    private fun applyCheckers(checkers: List<RuleChecker>, target: CheckTarget, rule: Rule, checkResult: ValidationResult) {
        try {
            checkers.forEach { ruleChecker ->
                checkResult.add(ruleChecker.checkParams(target, rule, checkResult.isSuccess()))
            }
        } catch (e: Throwable) {
            // A throw stops the remaining checkers, but performCheck still reports any failures
            // that were added before it.
            MonitorLogger.logWithCallback(
                4003,
                "bcm params check error",
                throwable = e)
        }
    }
}
