/*
 * Contract for recording intercepted calls and reporting audit data, together with a lazily
 * resolved shared instance: getService asks the service locator and falls back to a do-nothing
 * stub when no implementation is registered.
 */
package com.bytedance.ixnevik.audit.api

import app.registry.ServiceLocator
import com.bytedance.helios.statichook.api.ExtraInfo
import org.json.JSONObject

interface OpenAuditService {
    fun recordCall(
        id: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        result: Any?,
        extraInfo: ExtraInfo,
        isOriginalCalled: Boolean
    )

    fun isEnabled(): Boolean
    fun report(categories: JSONObject?, metrics: JSONObject?, extras: JSONObject?)

    companion object {
        @Volatile private var cachedService: OpenAuditService? = null

        private val NoOps = OpenAuditServiceEmptyStub()

        // Double-checked locking: the volatile field gives a lock-free fast path, and the fallback
        // stub is cached as well, so after a lookup succeeds the locator is not queried again.
        fun getService(): OpenAuditService {
            cachedService?.let { return it }
            return synchronized(this) {
                cachedService ?: (ServiceLocator.getInstance().getService(OpenAuditService::class.java)
                    ?: NoOps).also { cachedService = it }
            }
        }
    }
}
