/*
 * Handles sandbox SDK callbacks from TtkAdapter. onEvent marks an event as an error from its
 * request_channel and status code, then logs it on the background executor, adding launch context
 * and an Npth report for errors. shouldIntercept refreshes the stored rule hash on every call. For
 * the intercept event name only, it applies a per app-and-device rate limit and caches the result.
 * onError delegates to BelveRa.reportProtectSuccess.
 */
package sandbox2

import android.os.Build
import app.bridge.Request2
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import app.registry.ServiceLocator
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.shop.UserContextProvider as IUserContextProvider
import com.bytedance.crash.Npth
import com.bytedance.i18n.magellan.infra.compliance.sandbox.api.IPnSSandboxOptApi
import com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnSSandboxSamplingRateExperiment
import com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.SandboxLaunchExperiment
import com.ss.android.common.lib.AppLogNewUtils
import executor.SonicExecutors
import org.json.JSONObject
import ratelimit.RateLimiter
import sandbox.settings.SandboxCustomErrorHolder
import sdkevent.EventInterceptor
import sdkevent.EventReporter
import ttk.adapter.TtkAdapter
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

object SandboxEventHandler : EventReporter, EventInterceptor {
    private const val LOG_TAG = "Orbu.Log"
    private const val INTERCEPT_NAME = "pns_sandbox_intercept"

    /**
     * Keyed by app id and device id. Once a key has a decision, that decision is returned for the
     * rest of the process.
     */
    private val interceptCache: ConcurrentHashMap<String, Boolean> =
        ConcurrentHashMap<String, Boolean>()
    /**
     * Holds the last rule description pushed to the opt API. It starts empty, so the first
     * non-empty description is always pushed.
     */
    private val orbuHash = AtomicReference("")

    private fun validationErrorKey(channel: String?) = "sandbox_validation_error_$channel"

    /**
     * For example, a listed channel with code 5 is reportable, while code 0, a negative code or
     * 102 is not.
     */
    private fun isReportableError(channel: String?, code: Int?): Boolean {
        return channel != null && code != null
                && SandboxCustomErrorHolder.getCustomErrorList().contains(channel)
                && code > 0 && code != 102
    }

    private fun reportSandboxError(
        params: JSONObject?, t: Throwable?,
        name: String, channel: String?, code: Int?, launchPhase: Int
    ) {
        // Every failure is swallowed, so the background task never throws.
        try {
            //添加参数 并统计
            params?.let {
                // params is changed in place, so the caller's object also gains these keys.
                it.put(
                    "is_local_test",
                    if (ServiceRegistry.getService(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).isLocalTest
                    ) 1 else 0
                )
                it.put("sandbox_launch_exp", SandboxLaunchExperiment.getExpValue())
                it.put("launch_phase", launchPhase)
            }
            // Built only for errors. Each key is copied as a string, and a missing value becomes
            // "".
            var eventParam: MutableMap<String, String>? = null
            if (t != null) {
                eventParam = LinkedHashMap<String, String>()
                params?.let {
                    val iterator = it.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        val value = it.opt(key)?.toString() ?: ""
                        eventParam[key] = value
                    }
                }
            }

            AppLogNewUtils.c(name, params)
            //错误时log上报
            if (t != null) {
                val dataFlowId = eventParam?.get("dataflow_id")
                // For example, channel "pay", code 5 and no dataflow_id give the message
                // sandbox_validation_error_pay_5_null.
                val message =
                    "sandbox_validation_error_${channel}_${code}_$dataFlowId"
                val logType = validationErrorKey(channel)
                Npth.reportBizException(
                    logType,
                    t,
                    message,
                    eventParam,
                    eventParam,
                    true
                )
                CompatHelper.logPlainThrowable(
                    LOG_TAG,
                    "report biz error . logType:$logType  message:$message  extraMap:$eventParam",
                    t
                )
            }
        } catch (e: Throwable) {

        }
    }

    private fun updateOrbuHash() {
        val currentHash = TtkAdapter.getDescription() ?: ""

        // getAndUpdate may rerun its function under contention, which can call setRuleHash more
        // than once. Below API 24, a lost compare-and-set leaves the change to the next call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            orbuHash.getAndUpdate { mergeOrbuHash(currentHash, it) }
        } else {
            val oldCacheHash = orbuHash.get()
            if (oldCacheHash == currentHash) {
                return
            }
            if (orbuHash.compareAndSet(oldCacheHash, currentHash)) {
                CompatHelper.logPlain(LOG_TAG, "tryUpdateOrbuHash -> $currentHash")
                ServiceLocator.getInstance().getService(IPnSSandboxOptApi::class.java).setRuleHash(
                    currentHash
                )
            }
        }
    }

    private fun mergeOrbuHash(currentHash: String, oldCacheHash: String): String {
        return if (oldCacheHash == currentHash) {
            oldCacheHash
        } else {
            CompatHelper.logPlain(LOG_TAG, "tryUpdateOrbuHash -> $currentHash")
            ServiceLocator.getInstance().getService(IPnSSandboxOptApi::class.java).setRuleHash(
                currentHash
            )
            currentHash
        }
    }

    override fun onRequest(request: Request2<*>, hasDataFlowId: Boolean) {
    }

    override fun shouldIntercept(eventName: String): Boolean {
        // Runs before the name filter, so every event refreshes the hash.
        updateOrbuHash()
        if (eventName != INTERCEPT_NAME) {
            return false
        }

        // A rate of zero or less, an empty device id or a non-positive app id means no
        // interception, and nothing is cached.
        val samplingRate = PnSSandboxSamplingRateExperiment.getRulesConfig()
        if (samplingRate <= 0) {
            return false
        }

        val currentDeviceId = ServiceRegistry.getService(
            IUserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        ).deviceId

        if (currentDeviceId.isEmpty()) {
            return false
        }

        val currentAppIdNumber = ServiceRegistry.getService(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).appIdInt

        if (currentAppIdNumber <= 0) {
            return false
        }

        val interceptKey = "$currentAppIdNumber:$currentDeviceId"

        val cached = interceptCache[interceptKey]
        if (cached != null) {
            return cached
        }
        // The event is intercepted when RateLimiter denies the key. Two concurrent first calls can
        // both compute a result, and the later write wins.
        val intercept = !RateLimiter.tryAcquire(interceptKey, 10000L, samplingRate)
        interceptCache[interceptKey] = intercept
        return intercept
    }

    override fun onError(t: Throwable) {
        BelveRa.reportProtectSuccess(t)
    }

    override fun onEvent(eventName: String, params: JSONObject?) {
        val launchState = SandboxLaunchExperiment.getLaunchState()
        // A missing key gives "" or 0, so an event without a status code is never reportable.
        val channel = params?.optString("request_channel")
        val code = params?.optInt("intercept_result_status_code")
        // The Throwable is created on the caller's thread, so its stack trace shows the path into
        // onEvent.
        val throwable = if (isReportableError(channel, code)) Throwable() else null
        SonicExecutors.getBackgroundExecutor().execute {
            reportSandboxError(params, throwable, eventName, channel, code, launchState)
        }
    }
}
