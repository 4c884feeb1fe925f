/*
 * Checks the parameters that come with page events against rules keyed by btm strings, and logs
 * each failure through MonitorLogger. onPageInfo builds a BtmContext from cached content and hands
 * it to dispatch on a CPU task. dispatch first runs init, which looks for a checker once. If no
 * checker was found, dispatch drains the bounded pendingQueue and processes the new event
 * directly. Otherwise it only enqueues the event. processEvent runs the page rules, then the unit
 * and component rules, then every registered extra checker. getAllowedValues reads the same three
 * rule maps.
 */
package bcm.cache

import androidx.annotation.WorkerThread
import app.btm.report.BtmNoIndexChecker
import app.btm.report.MonitorLogger
import app.btm.util.BtmFormatUtil
import btm.util.Dispatcher
import app.page.BtmConfigHolder
import app.settings.BtmSettings
import app.checker.CheckListener
import app.bcm2.CheckerFactory
import bcm.param.ParamType
import bcm.rule.ParamRule
import bcm.rule.RuleMode
import app.paramcheck.BcmRuleStore as RuleRegistry
import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.bcm.impl.model.BcmPageInfo
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.json.JSONObject
import page.chain.BcmChecker
import page.chain.BtmContext
import page.chain.CheckNotPassInfo

object ParamsChecker {
    /**
     * Guards the second check of initialized inside init, so concurrent callers look up a checker
     * only once.
     */
    private val initLock by lazy { ReentrantLock() }

    /**
     * Set to true before the checker lookup, so the lookup is not repeated even if it throws.
     */
    @Volatile
    private var initialized = false

    /**
     * True only when init finds no checker; dispatch then processes events on its own thread
     * instead of only queueing them.
     */
    @Volatile
    private var checkerUnavailable = false

    private var ruleRegistry = RuleRegistry()
    private val pageRules = HashMap<String, BtmIdList>()
    private val unitRules = HashMap<String, BtmIdList>()
    private val componentRules = HashMap<String, BtmIdList>()

    /**
     * Holds at most 1000 events; when it is full, offer returns false and dispatch logs 4000
     * instead of blocking.
     */
    private val pendingQueue: LinkedBlockingQueue<BtmContext> by lazy { LinkedBlockingQueue(1_000) }

    private val extraCheckers = CopyOnWriteArrayList<BcmChecker>()

    /**
     * Fails when the map, the rule's btm entry or the field is absent. Example: a STRING rule with
     * field value 5 fails the type test, while an INT rule with value 5 passes unless it is ENUM
     * and 5 is missing from allowedValues.
     */
    private fun matchesRule(rule: ParamRule, params: Map<String, BcmParams>?): Boolean {
        val btmMap = params ?: return false
        val btmParams = btmMap[rule.btm] ?: return false
        val fieldValue = btmParams.opt(rule.fieldName) ?: return false

        val isMatch = isStringOrJson(fieldValue) && rule.paramType == ParamType.STRING ||
            fieldValue is Int && rule.paramType == ParamType.INT
        if (!isMatch) return false
        return when (rule.mode) {
            // For an ENUM rule with null allowedValues, this throws, and processEvent catches the
            // exception as 4003.
            RuleMode.ENUM -> rule.allowedValues!!.contains(fieldValue)
            else -> true
        }
    }

    private fun isStringOrJson(value: Any?): Boolean = value is String || value is JSONObject

    private fun dispatch(p: BtmContext) {
        // When checking is disabled, the event is dropped before init and is never queued.
        if (!BtmSettings.settings.bcmConfig().enableParamsCheck()) return
        init()

        if (checkerUnavailable) {
            // Queued events are processed before p so that they keep their arrival order.
            while (pendingQueue.isNotEmpty()) {
                processEvent(pendingQueue.poll())
            }
            processEvent(p)
            return
        }
        if (!pendingQueue.offer(p)) {
            MonitorLogger.logWithCallback(4000, "queue is full")
        }
    }

    private fun checkPage(pageBtm: String, p: BtmContext, notPassCallback: ((CheckNotPassInfo) -> Unit)?) {
        val pageParams = p.pageParams
        // Each failing rule produces its own 3002 log; processEvent passes a null callback, so
        // only the log fires.
        pageRules[pageBtm]?.btmIds?.forEach { r ->
            if (!matchesRule(r, pageParams)) {
                MonitorLogger.logWithCallback(3002, "$pageBtm page params error", pageBtm, pageBtm, r, pageParams, p.preBtm)
                notPassCallback?.invoke(CheckNotPassInfo(3002, "page params error", pageBtm, pageBtm, r.toString(), pageParams))
            }
        }
    }

    private fun checkUnit(pageBtm: String, btm: String, p: BtmContext, notPassCallback: ((CheckNotPassInfo) -> Unit)?) {
        val unitParams = p.unitParams
        // Unit rules use the normalized btm as key, and component rules use the first three
        // segments, e.g. "a.b.c.d" checks against "a.b.c".
        unitRules[normalizeBtm(btm)]?.btmIds?.forEach { r ->
            if (!matchesRule(r, unitParams)) {
                MonitorLogger.logWithCallback(3001, "$pageBtm unit params error", pageBtm, btm, r, unitParams, p.preBtm)
                notPassCallback?.invoke(CheckNotPassInfo(3001, "unit params error", pageBtm, btm, r.toString(), unitParams))
            }
        }
        componentRules[trimToThreeSegments(btm)]?.btmIds?.forEach { r ->
            if (!matchesRule(r, unitParams)) {
                MonitorLogger.logWithCallback(3001, "$pageBtm C params error", pageBtm, btm, r, unitParams)
                notPassCallback?.invoke(CheckNotPassInfo(3001, "C params error", pageBtm, btm, r.toString(), unitParams))
            }
        }

        BtmNoIndexChecker.checkUnit(pageBtm, btm, p)
    }

    private fun findAllowedValues(btm: String, fieldName: String, paramsRules: HashMap<String, BtmIdList>): List<Any>? {
        // Takes the first rule whose fieldName matches; null if there is no entry, no matching
        // rule, or no allowed values.
        return paramsRules[btm]?.btmIds?.firstOrNull { fieldName == it.fieldName }?.allowedValues
    }

    private fun processEvent(p: BtmContext?) {
        if (p == null) return
        try {
            // Stops with 4001 when pageBtm is missing. Page checks run before the btmId test, so
            // they still happen when btmId yields no segments.
            val pageBtm = p.pageBtm ?: run {
                MonitorLogger.logWithCallback(4001, "pageBtm is null"); return
            }
            checkPage(pageBtm, p, null)

            val fourSegments = BtmFormatUtil.getFourSegments(p.btmId) ?: run {
                MonitorLogger.logWithCallback(4002, "btmId is null"); return
            }
            checkUnit(pageBtm, fourSegments, p, null)
            // Extra checkers run only after the unit check succeeded, and each gets the
            // four-segment btm.
            extraCheckers.forEach {
                it.check(pageBtm, fourSegments, p, null)
            }
        } catch (e: Exception) {
            MonitorLogger.logWithCallback(4003, "innerCheck exception", throwable = e)
        }
    }

    private fun normalizeBtm(btm: String): String {
        // Example: "a.b.c.d3_i5" splits into "a.b.c.d3"; that part contains ".d", so it is
        // returned. Without ".d" before the first "_i", btm is returned unchanged.
        return if (btm.contains("_i")) {
            (btm.split("_i")).let { parts ->
                if (parts[0].contains(".d")) parts[0] else btm
            }
        } else btm
    }

    fun onPageInfo(bcmPageInfo: BcmPageInfo?) {
        if (bcmPageInfo == null) return
        // Falls back to the page btm when there is no latest btm, and uses that id both for the
        // cache lookup and as btmId.
        val latestUserActionBtmId = bcmPageInfo.latestBtmId ?: bcmPageInfo.latestPageBtmId
        val content = BcmCache.getContent(latestUserActionBtmId)
        val rawPageParams = content?.pageParams
        val rawUnitParams = content?.unitParams
        val pageBtm = bcmPageInfo.pageBtm
        val btmP = BtmContext(bcmPageInfo.btmPre, latestUserActionBtmId, pageBtm, rawPageParams, rawUnitParams)
        // The context is built on the caller's thread; the rule checks run later on a CPU task.
        Dispatcher.submitCPUTask {
            dispatch(btmP)
        }
    }

    /**
     * "a.b" is returned unchanged, and "a.b.c.d.e" becomes "a.b.c".
     */
    fun trimToThreeSegments(btmId: String): String {
        val parts = btmId.split(".")
        return when {
            parts.size < 3 -> btmId
            else -> "${parts[0]}.${parts[1]}.${parts[2]}"
        }
    }

    fun getAllowedValues(btm: String, fieldName: String): List<Any>? {
        // Example: "p.q.c1.d2" tries unit key "p.q.c1.d2", then component key "p.q.c1", then page
        // key "p.q.c0.d0". A btm with fewer than two segments returns null.
        val normalizedBtm = normalizeBtm(btm)
        val parts = normalizedBtm.split(".")

        // 1. UnitRules: 精确匹配
        if (parts.size == 4) {
            val unitKey = normalizedBtm
            val unitValues = findAllowedValues(unitKey, fieldName, unitRules)
            if (unitValues != null) return unitValues
        }

        // 2. ComponentRules: p1.p2.p3
        if (parts.size >= 3) {
            val componentKey = "${parts[0]}.${parts[1]}.${parts[2]}"
            val values = findAllowedValues(componentKey, fieldName, componentRules)
            if (values != null) return values
        }

        // 3. PageRules: p1.p2.c0.d0
        if (parts.size >= 2) {
            val pageKey = "${parts[0]}.${parts[1]}.c0.d0"
            return findAllowedValues(pageKey, fieldName, pageRules)
        }

        return null
    }

    @WorkerThread
    fun init() {
        // The fast path reads the volatile flag without the lock, and the flag is checked again
        // under initLock.
        if (initialized) return
        if (!BtmSettings.settings.bcmConfig().enableParamsCheck()) return
        initLock.withLock {
            if (initialized) return
            try {
                initialized = true
                // The gecko-dependent checker is used only when the rule mode is not 1 and
                // BtmConfigHolder is enabled; otherwise the default one is used.
                val checker = if (BtmSettings.settings.bcmConfig().ruleConfig().mode() != 1 &&
                    BtmConfigHolder.isEnabled()
                ) {
                    CheckerFactory.bcmCheckerGeckoDepend
                } else {
                    CheckerFactory.getDefaultDepend()
                }
                if (checker == null) {
                    // 没有可用的checker时直接在dispatch中检查
                    checkerUnavailable = true
                    return
                }
                // The listener is registered only when a checker exists; checkerUnavailable stays
                // false here.
                checker.setListener(ParamsCheckCallback())
            } catch (t: Throwable) {
                MonitorLogger.logWithCallback(4003, "init BcmParamsChecker failed", throwable = t)
            }
        }
    }

    /**
     * The list is copy-on-write, so processEvent can iterate it on the CPU task thread while checkers are added.
     */
    fun addExtraChecker(extraChecker: BcmChecker) {
        extraCheckers.add(extraChecker)
    }

    private class ParamsCheckCallback : CheckListener {

    }
}
