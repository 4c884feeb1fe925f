/*
 * Holds and lazily loads the param rules that BcmParamsChecker looks up by btm. An AtomicInteger
 * state moves from INIT to DOING when initStore starts a load. Listener callbacks on the chosen
 * Checker dependency then set it to SUCCESS or back to INIT, and a missing dependency sets FAIL.
 * getRule serves rules only in SUCCESS; in any other state it calls initStore and returns null, so
 * lookups made while loading runs always miss.
 */
package app.paramcheck

import androidx.annotation.WorkerThread
import app.bcm2.CheckerFactory
import app.btm.report.MonitorLogger
import app.btm.util.BtmFormatUtil
import app.page.BtmConfigHolder
import app.settings.BtmSettings
import com.bytedance.android.bcm.impl.paramcheck.EnumTypeAdapterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.checker.CheckListener
import app.checker.Checker
import logger.BtmLogger
import paramcheck.TooltipBundle as Rule
import java.util.concurrent.atomic.AtomicInteger

internal class BcmRuleStore {
    private val state = AtomicInteger(STATE_INIT)
    private val rules: MutableMap<String, Rule> = HashMap()
    private val ignoredBtms: MutableList<String> = ArrayList()
    private val altRegex = Regex("[>=]")

    /**
     * Check if a Page BTM will be ignored.
     */
    private fun isIgnorePage(btm: String?): Boolean {
        // This is a substring match: a btm is ignored when it contains any listed entry, not only
        // when it equals one.
        for (ignoredBtm in ignoredBtms) {
            if (btm?.contains(ignoredBtm) == true) {
                return true;
            }
        }
        return false
    }

    /**
     * Get Rule of Btm.
     */
    fun getRule(btm: String): Rule? {
        if (state.get() == STATE_SUCCESS) {
            if (!isIgnorePage(btm)) {
                val abnormalBtm = BtmFormatUtil.removeIndexPlaceholders(btm)
                // Lookup order is the btm after removeIndexPlaceholders, then its getThreeSegments
                // form, then the shared default rule, so a non-ignored btm never gets null once
                // loading has succeeded.
                return rules[abnormalBtm] ?: rules[BtmFormatUtil.getThreeSegments(btm)] ?: getDefaultRule()
            }
        } else {
            // Rules are not loaded yet, so (re)start loading them
            initStore()
        }
        return null
    }

    @WorkerThread
    fun initStore() {
        // compareAndSet lets only one caller leave INIT, so concurrent getRule calls start at most
        // one load; in DOING, FAIL or SUCCESS this call does nothing.
        if (BtmSettings.settings.bcmEnable() == 1 && state.compareAndSet(STATE_INIT, STATE_DOING)) {
            BtmLogger.logBcm("ParamsChecker_RuleStore") { "init BcmRuleStore" }
            // Rule mode 1, or a config holder that is not ready, selects the gecko dependency
            // instead of the default one.
            val depend = if (BtmSettings.settings.bcmConfig().ruleConfig().mode() != 1 && BtmConfigHolder.isReady) {
                CheckerFactory.getDefaultDepend()
            } else {
                CheckerFactory.bcmCheckerGeckoDepend
            }
            if (depend != null) {
                try {
                    BtmLogger.logBcm("ParamsChecker_RuleStore") { "fetch gecko resource, depend: $depend" }
                    depend.addListener(object : CheckListener {
                        override fun onSuccess(channel: String, data: Any, checker: Checker, isCache: Boolean) {
                            BtmLogger.logBcm("ParamsChecker_RuleStore") { "onSuccess channel: $channel, isCache: $isCache" }
                            // The load counts as success when it came from cache or when the
                            // default dependency is still the one that was used. Otherwise the
                            // state returns to INIT, and for a non-cache result with a default
                            // available, loading restarts with a fresh choice.
                            state.set(if (isCache || tryGetDepend() == depend) STATE_SUCCESS else STATE_INIT)
                            if (!isCache && state.get() == STATE_INIT && tryGetDepend() != null) {
                                initStore()
                            }
                        }

                        override fun onFailure(channel: String, errorCode: Int, errorMsg: String, exception: Throwable?, checker: Checker) {
                            BtmLogger.logBcm("ParamsChecker_RuleStore") { "onFailure channel: $channel, errorCode: $errorCode, errorMsg: $errorMsg" }
                            // If the default dependency is unchanged, the state goes back to INIT
                            // and the initStore call below retries. Otherwise it goes to DOING,
                            // and that call returns without loading.
                            state.set(if (tryGetDepend() == depend) STATE_INIT else STATE_DOING)
                            if (tryGetDepend() != null) {
                                initStore()
                            }
                        }

                        private fun tryGetDepend(): Checker? {
                            return CheckerFactory.getDefaultDepend()
                        }
                    })
                } catch (e: Throwable) {
                    MonitorLogger.logWithCallback(
                        4003,
                        "init BcmParamsChecker failed",
                        throwable = e
                    )
                }
            } else {
                BtmLogger.logBcm("ParamsChecker_RuleStore") { "init Error! No GeckoDepend!" }
                // FAIL is never left, because initStore only proceeds from INIT.
                state.set(STATE_FAIL)
            }
        }
    }

    companion object {
        private const val STATE_INIT = 0
        private const val STATE_DOING = 1
        private const val STATE_FAIL = 2
        private const val STATE_SUCCESS = 3

        private val gson: Gson by lazy {
            GsonBuilder()
                .registerTypeAdapterFactory(EnumTypeAdapterFactory())
                .create()
        }

        /**
         * One shared Rule with no params, built on first use.
         */
        private val defaultRuleLazy = lazy { Rule(emptyList()) }

        private fun getDefaultRule(): Rule {
            return defaultRuleLazy.value
        }
    }
}
