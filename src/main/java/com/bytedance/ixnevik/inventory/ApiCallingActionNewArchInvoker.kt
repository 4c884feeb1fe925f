/*
 * Gates contact-related API calls on decisions from EventPipeline before they run. preInvoke maps
 * the hook id the same way as the reporting invoker. For the four listed ids, or for id 2809 with
 * page type 24, it builds a PrivacyEvent tagged "Apicalling". It returns HookResult(true, null) as
 * soon as any pipeline result's node is named "fuse", and HookResult(false, null) otherwise. The
 * reentry guard is set and cleared within preInvoke itself, and postInvoke does nothing.
 */
package com.bytedance.ixnevik.inventory

import androidx.annotation.Keep
import com.bytedance.pumbaa.inventory.ApiCallingServiceImpl
import com.bytedance.pumbaa.inventory.ApiCallingSwitchHolder
import hookmap.HookMapper
import com.bytedance.ixnevik.core.event.EventPipeline
import com.bytedance.ixnevik.core.event.PrivacyEvent
import bridge.value.FieldValueType
import pipeline.DirectValue
import codepoint.ActionInvoker
import com.bytedance.helios.statichook.api.ExtraInfo
import codepoint.HookResult
import java.lang.reflect.Method

class ApiCallingActionNewArchInvoker : ActionInvoker  {

    companion object {
        /**
         * This guard is private and separate from ApiCallingActionInvoker's, so the two invokers
         * do not block each other.
         */
        private val reentryGuard: ThreadLocal<Boolean> = object : ThreadLocal<Boolean>() {
            override fun initialValue(): Boolean = false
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

        if (reentryGuard.get() == true) return defaultResult
        // finally resets the guard on every return, including the early exits and the "fuse"
        // results.
        try {
            reentryGuard.set(true)

            // Both successful init and the contact-control switch are required before any event is
            // built.
            if (!ApiCallingServiceImpl.isInitSucc() || !ApiCallingSwitchHolder.isContactControlEnabled()) return defaultResult

            val apiCallingId = if (extraInfo.isReflectInvoke()) {
                HookMapper.findHookId(thisOrClass)
            } else {
                HookMapper.remapId(id)
            } ?: return defaultResult

            val pageType = if (extraInfo.isReflectInvoke()) {
                if (thisOrClass != null && thisOrClass is Method && parameters != null && parameters.isNotEmpty()) {
                    HookMapper.resolveHookId(apiCallingId, parameters.get(0), parameters.copyOfRange(1, parameters.size))
                } else {
                    0
                }
            } else {
                HookMapper.resolveHookId(apiCallingId, thisOrClass, parameters)
            }

            // parameters[0] is treated as a permission list. ["android.permission.READ_CONTACTS",
            // "android.permission.CAMERA"] is tagged READ_CONTACTS, and
            // ["android.permission.CAMERA"] is tagged "OTHER". If it is not a String array, no
            // contact_permission is added, but the event is still sent.
            if (setOf(2945, 2881, 2818, 2819).contains(apiCallingId)) {
                val callingType = PrivacyEvent(apiCallingId.toString(), "Apicalling")
                val permission = parameters?.get(0) as? Array<String>
                permission?.let { perm ->
                    if (perm.contains("android.permission.READ_CONTACTS")) {
                        callingType.addCallSiteInfo("contact_permission", DirectValue(FieldValueType.String, "android.permission.READ_CONTACTS"))
                    } else {
                        callingType.addCallSiteInfo("contact_permission", DirectValue(FieldValueType.String, "OTHER"))
                    }
                }
                // The first "fuse" result decides the outcome, and later results are not examined.
                for (result in EventPipeline.handleEvent(callingType)) {
                    if (result.node.name == "fuse") {
                        return HookResult(true, null)
                    }
                }
            }

            if (apiCallingId == 2809 && pageType == 24) {
                val callingType = PrivacyEvent(apiCallingId.toString(), "Apicalling")
                // The first parameter is passed as the StringArray query_uri value. A null
                // parameters array leaves the field out.
                parameters?.let { callingType.addCallSiteInfo("query_uri", DirectValue(FieldValueType.StringArray, parameters[0])) }
                for (result in EventPipeline.handleEvent(callingType)) {
                    if (result.node.name == "fuse") {
                        return HookResult(true, null)
                    }
                }
            }

            return defaultResult
        } finally {
            reentryGuard.set(false)
        }
    }

    /**
     * Intentionally empty: all work for this invoker happens before the call.
     */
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

    }
}
