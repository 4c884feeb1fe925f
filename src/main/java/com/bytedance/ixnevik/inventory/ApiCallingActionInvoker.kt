/*
 * Records sampled calls to hooked APIs as local report events, in two steps that share state
 * through ExtraInfo. preInvoke runs before the hooked call: it sets a per-thread guard, maps the
 * hook id to an api-calling id, applies the "api" sample, and stores a LinkedHashMap of context
 * plus the id under "api_calling" and "api_calling_id". postInvoke reads those back and adds the
 * rule, page type, method ids, cookie details and an optional stack. It then hands an
 * ApiCallingEvent to ReportManager.reportLocal. The guard that preInvoke sets is cleared only in
 * postInvoke's finally block, so the pair must run in order on the same thread.
 */
package com.bytedance.ixnevik.inventory

import androidx.annotation.Keep
import com.bytedance.pumbaa.inventory.ApiCallingEvent
import com.bytedance.pumbaa.inventory.ApiCallingSampler
import com.bytedance.pumbaa.inventory.ApiCallingServiceImpl
import com.bytedance.pumbaa.inventory.ReportManager
import hookmap.HookMapper
import com.bytedance.bpea.transmit.StackManager
import com.bytedance.ixnevik.audit.api.OpenAuditService
import com.bytedance.ixnevik.common.business.method_id.MethodIDManager
import app.logging.ThrowableFormatter
import codepoint.ActionInvoker
import com.bytedance.helios.statichook.api.ExtraInfo
import codepoint.HookResult
import java.lang.reflect.Method
import java.net.URL

class ApiCallingActionInvoker : ActionInvoker{
    /**
     * reentryGuard is shared by every instance on a thread. While it is true, preInvoke returns at
     * once, so hooked APIs reached from inside provider, sampler or reporting code are not
     * recorded again.
     */
    companion object {
        // 防止重入的 ThreadLocal
        val reentryGuard: ThreadLocal<Boolean> = object : ThreadLocal<Boolean>() {
            override fun initialValue(): Boolean = false
        }
    }

    /**
     * Turns a cookie-setting call into callingInfo["cookieparams"]. The first parameter is read as
     * a URL and the second as a Set-Cookie style string. For "sid=abc; Path=/x; Secure", Name
     * becomes "sid", Path becomes "/x" (overriding the URL path) and Secure becomes "1". Unset
     * fields such as HttpOnly get "pns-null", and the cookie value "abc" is never stored.
     */
    fun addCookieParams (parameters: Array<Any?>?, callingInfo: LinkedHashMap<String, Any?>){
        val configMap: MutableMap<String, Any> = mutableMapOf()
        val urlString = parameters?.get(0).toString()
        val url = URL(urlString)
        val domain = url.host
        val path = url.path

        configMap["Domain"] = domain
        configMap["Path"] = path
        val fullCookieString = (parameters?.get(1).toString())
        val patternArray = fullCookieString.split(";")
        val patternHandled = patternArray.map { it.trim() }
        // A first segment whose value itself contains "=" splits into more than two parts, so Name
        // stays unset and later defaults to "pns-null".
        val cookieIdentifierList = patternHandled.first().split("=")
        if (cookieIdentifierList.size == 2) {
            configMap["Name"] = cookieIdentifierList[0].trim()
        } else if (cookieIdentifierList.size == 1) {
            configMap["Name"] = "pns-null"
        }
        // A key=value attribute keeps its trimmed value, and a bare flag gets "1". Later
        // duplicates overwrite earlier ones and can replace the Domain or Path taken from the URL.
        patternHandled.drop(1).forEach {
            val configKeyValueList = it.split("=")
            if (configKeyValueList.size == 2) {
                configMap[configKeyValueList[0].trim()] = configKeyValueList[1].trim()
            } else if (configKeyValueList.size == 1) {
                configMap[configKeyValueList[0].trim()] = "1"
            }
        }

        val defaultConfigMap: MutableMap<String, Any> = mutableMapOf()
        val fieldsList = listOf("Name", "Domain", "Path", "HttpOnly", "SameSite", "Partitioned", "Secure", "Expires", "Max-Age")
        // Every listed field is always present in the output, so consumers see a fixed shape even
        // for sparse cookies.
        fieldsList.forEach { defaultConfigMap[it] = configMap[it] ?: "pns-null" }

        // dynamic keys
        val dynamicContentList = configMap.keys.filter {it !in fieldsList}
        // Keys outside the fixed list, including different-case spellings such as "secure", are
        // reported by name only, as {"field_name": key}, and their values are dropped.
        val cookieContentFieldHandledList = dynamicContentList.map { mapOf("field_name" to it) }
        defaultConfigMap["cookie_content_fields"] = cookieContentFieldHandledList

        callingInfo["cookieparams"] = defaultConfigMap
    }

    override fun postInvoke(
        id: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        result: Any?,
        extraInfo: ExtraInfo,
        isOriginalCalled: Boolean,
    ) {

        // Audit recording runs before the enabled check and outside the try, so it happens even
        // when api calling is disabled.
        val monitor = OpenAuditService.getService()
        if (monitor.isEnabled()) {
            monitor.recordCall(id, className, memberName, thisOrClass, parameters, result, extraInfo, isOriginalCalled)
        }

        try {
            // Returning inside try still runs finally, so the guard is cleared on every exit from
            // this block.
            if (!ApiCallingServiceImpl.isEnabled) return

            // 从 HookCallback 获取 preInvoke 保存的数据
            val apiCallingInfo = extraInfo.getExtra("api_calling", null) as LinkedHashMap<String, Any?>? ?: return
            // A missing "api_calling" entry means preInvoke skipped this call (reentry, disabled,
            // no id or not sampled), so nothing is reported. The non-null Int cast relies on
            // preInvoke storing both keys together.
            val apiCallingId = extraInfo.getExtra("api_calling_id", null) as Int

            // providers of type 2 run after the call
            ApiCallingServiceImpl.getContextProviders(2).forEach { provider ->
                runCatching { provider.onCallingStart(apiCallingId, apiCallingInfo) }
            }

            val isCached = extraInfo.getExtra("api_cached", false) as Boolean
            // A cached result wins over everything else. Otherwise a call whose original ran is
            // "normal", and one whose original did not run is "intercept".
            val rule = if (isCached) "cache" else if (isOriginalCalled) "normal" else "intercept"

            // For a reflective invoke, thisOrClass is the Method, parameters[0] is the receiver
            // and the rest are its arguments, so they are unpacked before resolving. Any other
            // shape gives 0.
            val pageType = if (extraInfo.isReflectInvoke()) {
                if (thisOrClass != null && thisOrClass is Method && parameters != null && parameters.isNotEmpty()) {
                    HookMapper.resolveHookId(apiCallingId, parameters.get(0), parameters.copyOfRange(1, parameters.size))
                } else {
                    0
                }
            } else {
                HookMapper.resolveHookId(apiCallingId, thisOrClass, parameters)
            }

            // custom post handling
            if (id == 11025) addCookieParams(parameters, apiCallingInfo)

            // add method_id
            val useNewMethodID = MethodIDManager.getMethodIds()
            // method_id is always set, falling back to an empty string when no ids are available.
            apiCallingInfo["method_id"] = useNewMethodID?.toString() ?: ""

            // add method_id_extra_info
            if (useNewMethodID?.isNotEmpty() == true) {
                // This local extraInfo shadows the parameter only inside this block.
                val extraInfo = MethodIDManager.getStats()?.toString() ?: ""
                apiCallingInfo["method_id_extra_info"] = extraInfo
            }

            val callSite = extraInfo.getCallSite()
            var stack = ""
            var isTransferred = false
            // The stack is sampled separately under "stack". When it is not sampled, stack stays
            // "" and isCrossStack stays false. A non-empty transmitted stack from StackManager is
            // preferred and marked as cross-stack; otherwise the current thread's trace from a new
            // Throwable is used.
            if (ApiCallingSampler.shouldSample("stack", apiCallingId.toString())) {
                val transmitStack = StackManager.getTransmitStack(true)
                if (transmitStack.isNullOrEmpty()) {
                    stack = Throwable().stackTraceToString()
                } else {
                    stack = ThrowableFormatter.formatThrowables(transmitStack)
                    isTransferred = true
                }
            }

            val event = ApiCallingEvent(
                apiId = apiCallingId,
                extraId = pageType,
                action = rule,
                timestamp = System.currentTimeMillis(),
                callingExtra = apiCallingInfo,
                stack = stack,
                callSite = callSite,
                isCrossStack = isTransferred
            )
            ReportManager.reportLocal(event)
        } finally {
            // 确保 reentryGuard 清理
            reentryGuard.set(false)
        }
    }

    @Keep
    override fun preInvoke(
        id: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        returnType: String?,
        extraInfo: ExtraInfo,
    ): HookResult<Nothing> {
        val defaultResult = HookResult<Nothing>(false, null)

        // Every path below returns this same HookResult(false, null).
        if (reentryGuard.get() == true) return defaultResult

        // The guard is set before the enabled check, so even the early returns below leave it true
        // until postInvoke clears it.
        reentryGuard.set(true)

        if (!ApiCallingServiceImpl.isEnabled) return defaultResult

        // A null id means the call is not tracked, so it is skipped without storing any context.
        val apiCallingId = if (extraInfo.isReflectInvoke()) {
            HookMapper.findHookId(thisOrClass)
        } else {
            HookMapper.remapId(id)
        } ?: return defaultResult

        if (!ApiCallingSampler.shouldSample("api", apiCallingId.toString())) return defaultResult

        val apiCallingInfo = LinkedHashMap<String, Any?>()
        // runCatching swallows each provider's exception, so one failing provider does not stop
        // the others or the hooked call. Since api_sample is written after the providers run, it
        // overrides any value a provider put under that key.
        val apiSample = ApiCallingSampler.getSampleRate("api", apiCallingId.toString())
        // providers of type 1 run before the call
        ApiCallingServiceImpl.getContextProviders(1).forEach { provider ->
            runCatching { provider.onCallingEnd(apiCallingId, apiCallingInfo) }
        }
        // add sample rate
        apiCallingInfo["api_sample"] = apiSample

        // 保存 apiCallingInfo 到 HookCallback，供 postInvoke 使用
        extraInfo.putExtra("api_calling", apiCallingInfo)
        // These two extras are the only channel from this call's preInvoke to its postInvoke.
        extraInfo.putExtra("api_calling_id", apiCallingId)
        return defaultResult
    }
}
