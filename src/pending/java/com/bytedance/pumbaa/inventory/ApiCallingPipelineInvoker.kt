package com.bytedance.pumbaa.inventory

import androidx.annotation.Keep
import app.compat.CompatHelper
import app.privacy.cert.CertPrivacyState
import app.reflect.DefaultValueFactory
import certutil.CertDfidHelper
import com.bytedance.bpea.basics.Cert
import com.bytedance.pumbaa.core.event.EventPipeline
import com.bytedance.pumbaa.core.event.PrivacyEvent
import com.google.gson.Gson
import hookmap.HookMapper
import java.lang.reflect.Method
import java.net.URL
import pipeline.DirectValue
import codepoint.ActionInvoker
import codepoint.HookCallback
import codepoint.HookResult
import valuetype.FieldValueType

/**
 * 统一API调用上报的 Pipeline 入口。
 * 所有事件通过 EventPipeline.handleEvent() 路由。
 */
class ApiCallingPipelineInvoker : ActionInvoker {
    /**
     * Each guard is per thread, so a hooked API called again from inside the pipeline on the same
     * thread is let through without a second event; other threads are not blocked.
     */
    companion object {
        // 防止同一线程内重入 preInvoke
        private val preInvokeGuard: ThreadLocal<Boolean> = object : ThreadLocal<Boolean>() {
            override fun initialValue(): Boolean = false
        }

        // 防止同一线程内重入 postInvoke
        private val postInvokeGuard: ThreadLocal<Boolean> = object : ThreadLocal<Boolean>() {
            override fun initialValue(): Boolean = false
        }
    }

    private var logTag = "ApiNewArch"
    private val certProvider = ThreadLocal<CertPrivacyState>()

    /**
     * Expects parameters[0] to be a URL string and parameters[1] to be a cookie header string. A
     * null array becomes "null", so URL() throws MalformedURLException, and nothing here catches
     * it.
     */
    fun buildCookieJson(parameters: Array<Any>?): String {
        val cookieMap = mutableMapOf<String, String>()
        val url = URL(parameters?.get(0).toString())
        val domain = url.host
        val path = url.path

        cookieMap["Domain"] = domain
        cookieMap["Path"] = path

        val cookies = parameters?.get(1).toString().split(";").map { it.trim() }
        // Only the name of the first "name=value" pair is kept and its value is dropped. A first
        // entry with no '=' is recorded as "pns-null", and one with more than one '=' leaves Name
        // unset.
        val nameAndValue = cookies.first().split("=")
        if (nameAndValue.size == 2) {
            cookieMap["Name"] = nameAndValue[0].trim()
        } else if (nameAndValue.size == 1) {
            cookieMap["Name"] = "pns-null"
        }
        // Attributes without '=' are flags, stored as "1". For example "a=b; Secure; Path=/x"
        // gives Secure=1 and Path=/x, and Path replaces the URL path set earlier.
        cookies.drop(1).forEach { cookie ->
            val nameAndKvs = cookie.split("=")
            if (nameAndKvs.size == 2) {
                cookieMap[nameAndKvs[0].trim()] = nameAndKvs[1].trim()
            } else if (nameAndKvs.size == 1) {
                cookieMap[nameAndKvs[0].trim()] = "1"
            }
        }

        val cookieStruct = mutableMapOf<String, Any?>()
        val cookieClassicKey = listOf("Name", "Domain", "Path", "HttpOnly", "SameSite", "Partitioned", "Secure", "Expires", "Max-Age")
        for (key in cookieClassicKey) {
            cookieStruct[key] = cookieMap[key] ?: "pns-null"
        }

        // Any key outside the classic attribute list is reported by name only, never by value.
        val cookieNameFields = cookieMap.keys.filter { it !in cookieClassicKey }
        val cookieNameFieldsList = mutableListOf<Any?>()
        for (field in cookieNameFields) {
            cookieNameFieldsList.add(mapOf("field_name" to field))
        }
        cookieStruct["cookie_content_fields"] = cookieNameFieldsList

        val cookiesJson = Gson().toJson(cookieStruct)
        return cookiesJson
    }

    fun addPermissionInfo(newId: Int, parameters: Array<Any>?, event: com.bytedance.pumbaa.core.event.PrivacyEvent) {
        // The first parameter is reported only when it is a String array; otherwise these ids add
        // nothing.
        if (newId in setOf(10374, 10372, 10060, 10018)) {
            (parameters?.get(0) as? Array<String>)?.let {
                event.addCallSiteInfo(
                    "permission",
                    DirectValue(FieldValueType.StringArray, it)
                )
            }
        }
        // parameters[0] is read without a size check, so an empty array throws here.
        if (newId == 10107 && parameters != null) {
            event.addCallSiteInfo(
                "query_uri",
                DirectValue(FieldValueType.StringArray, parameters[0])
            )
        }
    }

    fun addCookieInfo(mscId: Int, parameters: Array<Any>?, event: com.bytedance.pumbaa.core.event.PrivacyEvent) {
        if (mscId == 11025) {
            event.addCallSiteInfo(
                "cookie_params",
                DirectValue(FieldValueType.String, buildCookieJson(parameters))
            )
        }
    }

    /**
     * Returns true only when the pipeline is active, the new path is switched on and this thread
     * is not already inside preInvoke. Once it passes, the guard stays set until the finally block
     * in preInvoke clears it.
     */
    fun enterPreInvoke(): Boolean {
        if (!EventPipeline.isActivated()) return false
        if (!ApiCallingSwitchHolder.isNewArchEnabled) return false
        val preGuard = preInvokeGuard
        if (preGuard.get() == true) return false
        preGuard.set(true)
        return true
    }

    fun enterPostInvoke(): Boolean {
        if (!EventPipeline.isActivated()) return false
        if (!ApiCallingSwitchHolder.isNewArchEnabled) return false
        val postGuard = postInvokeGuard
        if (postGuard.get() == true) return false
        postGuard.set(true)
        return true
    }

    @Keep
    override fun preInvoke(
        id: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any>?,
        returnType: String?,
        extraInfo: HookCallback
    ): HookResult {
        var entered = false
        try {
            CompatHelper.logPlain(
                logTag,
                "preInvoke IN: " +
                    "api id=$id, className=$className, memberName=$memberName"
            )
            if (enterPreInvoke().also { entered = it }) {
                CompatHelper.logPlain(
                    logTag,
                    "preInvoke Access: " +
                        "api id=$id, className=$className, memberName=$memberName"
                )
                val isStatic = extraInfo.isReflectCall
                // For a reflective call the hook id comes from the Method object in thisOrClass;
                // an unknown Method maps to 0.
                val originHookId = if (isStatic) (HookMapper.findHookId(thisOrClass) ?: 0) else HookMapper.remapId(id)

                // 反射调用时 parameters[0] 为实际调用对象
                val hookId = if (isStatic) {
                    // A reflective call with no Method or no arguments has no receiver to resolve,
                    // so the event is reported under id 0. For example, parameters [obj, a, b]
                    // resolve with receiver obj and arguments [a, b].
                    if (thisOrClass is Method && !parameters.isNullOrEmpty()) {
                        HookMapper.resolveHookId(
                            originHookId,
                            parameters[0],
                            parameters.copyOfRange(1, parameters.size)
                        )
                    } else 0
                } else HookMapper.resolveHookId(
                    originHookId,
                    thisOrClass,
                    parameters
                )

                CompatHelper.logPlain(
                    logTag,
                    "preInvoke mscId: " +
                        "msc id=$hookId, className=$className, memberName=$memberName"
                )

                val apiCallingPrivacyEvent = com.bytedance.pumbaa.core.event.PrivacyEvent(hookId.toString(), "Apicalling")

                addPermissionInfo(hookId, parameters, apiCallingPrivacyEvent)

                val actions = EventPipeline.handleEvent(apiCallingPrivacyEvent)
                for (action in actions) {
                    val sourceFieldType = action.strategyId
                    val actionId = action.actionConfig.type
                    // The first "fuse" action ends the loop and skips the original call, returning
                    // the default value for returnType. Actions listed after it are not logged.
                    if (actionId == "fuse") {
                        CompatHelper.logPlain(
                            logTag,
                            "preInvoke: Fuse : api id=$hookId, " +
                                "className=$className, memberName=$memberName"
                        )
                        return HookResult(
                            true,
                            DefaultValueFactory.getOrDefaultForType(
                                null,
                                returnType
                            )
                        )
                    }
                    CompatHelper.logPlain(
                        logTag,
                        "preInvoke: handle result : strategy id = $sourceFieldType " +
                            "api id=$hookId, className=$className, memberName=$memberName "
                    )
                }

                CompatHelper.logPlain(
                    logTag,
                    "preInvoke: passed :  api id=$hookId, className=$className, memberName=$memberName"
                )
                // The false result lets the original API run, both when no action fused and when
                // the guard or switches declined.
                return HookResult(false, null)
            } else {
                return HookResult(false, null)
            }
        } finally {
            // This runs on every exit, including the early fuse return and a thrown exception, so
            // a failed call cannot leave the thread blocked from later reporting.
            if (entered) preInvokeGuard.set(false)
        }
    }

    override fun postInvoke(
        id: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any>?,
        result: Any?,
        extraInfo: HookCallback,
        isOriginalCalled: Boolean
    ) {
        var entered = false
        try {
            CompatHelper.logPlain(
                logTag,
                "postInvoke IN: " +
                    "api id=$id, className=$className, memberName=$memberName"
            )
            if (enterPostInvoke().also { entered = it }) {
                CompatHelper.logPlain(
                    logTag,
                    "postInvoke ACCESS: " +
                        "api id=$id, className=$className, memberName=$memberName"
                )

                val isStatic = extraInfo.isReflectCall
                val originHookId = if (isStatic) (HookMapper.findHookId(thisOrClass) ?: 0) else HookMapper.remapId(id)

                // 反射调用时 parameters[0] 为实际调用对象
                val hookId = if (extraInfo.isReflectCall) {
                    if (thisOrClass is Method && !parameters.isNullOrEmpty()) {
                        HookMapper.resolveHookId(
                            originHookId,
                            parameters[0],
                            parameters.copyOfRange(1, parameters.size)
                        )
                    } else 0
                } else HookMapper.resolveHookId(
                    originHookId,
                    thisOrClass,
                    parameters
                )

                CompatHelper.logPlain(
                    logTag,
                    "postInvoke mscId: " +
                        "msc id=$hookId, className=$className, memberName=$memberName"
                )

                val apiCallingPrivacyEvent = com.bytedance.pumbaa.core.event.PrivacyEvent(hookId.toString(), "Apicalling")

                // certProvider is never set in this class, so cert fields are added only when
                // another caller stores a state on this same thread.
                val certPrivacyState = certProvider.get()
                val cert: Cert? = certPrivacyState?.certContext?.cert
                if (cert != null) {
                    val certToken = cert.certToken()
                    if (certToken != null) {
                        apiCallingPrivacyEvent.addCallSiteInfo(
                            "cert_token",
                            DirectValue(FieldValueType.String, certToken)
                        )
                    }

                    val dfid: Int? = CertDfidHelper.getDfid(cert)
                    if (dfid != null) {
                        apiCallingPrivacyEvent.addCallSiteInfo(
                            "dfid",
                            DirectValue(FieldValueType.String, dfid)
                        )
                    }
                }

                apiCallingPrivacyEvent.addCallSiteInfo(
                    "call_site",
                    DirectValue(FieldValueType.String, extraInfo.callSite)
                )
                addCookieInfo(hookId, parameters, apiCallingPrivacyEvent)

                val actions = EventPipeline.handleEvent(apiCallingPrivacyEvent)
                // Post-invoke actions are only logged. A fuse returned here has no effect because
                // the original call has already run.
                for (action in actions) {
                    val sourceFieldType = action.strategyId
                    CompatHelper.logPlain(
                        logTag,
                        "preInvoke: handle result : strategy id = $sourceFieldType " +
                            "api id=$hookId, className=$className, memberName=$memberName "
                    )
                }
                CompatHelper.logPlain(
                    logTag,
                    "postInvoke report: " +
                        "api id=$id, className=$className, memberName=$memberName"
                )
            }
        } finally {
            // Same as preInvoke: this clears the guard on the way out when this call set it.
            if (entered) postInvokeGuard.set(false)
        }
    }
}
