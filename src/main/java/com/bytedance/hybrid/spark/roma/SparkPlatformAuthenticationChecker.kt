/*
 * Decides whether a JS bridge call may run by combining a remotely configured sensitive-bridge
 * list with a per-page permission read from the call's session. authenticate first checks the
 * global switch and computes block and shadow flags from the list. It then resolves a session and
 * its permission. A page permission can allow flagged bridges it lists; without one, the flags
 * alone choose between a blocked result and a bypass. Each failed flagged call is reported as a
 * monitor event before the result is returned.
 */
package com.bytedance.hybrid.spark.roma

import bridge.handler.AuthInterceptor
import bridge.handler.AuthResult
import bridgecall.BridgeCall
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.lynx.hybrid.param.HybridContext
import app.concurrent.EventReporter
import logging.Logger2 as Logger
import app.hybrid.kit.KitType
import monitorevent.MonitorEvent
import org.json.JSONObject
import monitormodel.Event

class SparkPlatformAuthenticationChecker : AuthInterceptor {

    private fun blockedResult(reason: String, bid: String): AuthResult {
        Logger.warn("RomaSDK", "SparkPlatformAuthenticationChecker: blocked, reason=$reason")
        return AuthResult(
            customAuthenticationPassed = false,
            reason = "Authorization fail by Spark Platform auth check. Please go to SparkPlatform tab for more details. Error: $reason",
            bid = bid
        )
    }

    /**
     * A bypass has an empty bid and no reason; it is returned when the checker is off, when a
     * shadow-only bridge fails, or when no flag applies without a page permission.
     */
    private fun bypassResult(): AuthResult {
        Logger.warn("RomaSDK", "SparkPlatformAuthenticationChecker: bypass")
        return AuthResult(
            customAuthenticationPassed = false,
            reason = null,
            bid = "",
            bypass = true
        )
    }

    private fun resolveSession(
        call: BridgeCall,
        context: SparkContext?
    ): RomaSession? {
        // Without a context or schema params the call is treated as a web page.
        val kit = context?.getSchemaParams()?.engineType ?: KitType.WEB
        return when (kit) {
            KitType.WEB -> {
                // A URL that cannot be normalized yields no session, so authenticate falls back to
                // the local lists only.
                val sessionInfo = RomaSessionInfo.normalize(call.url) ?: return null
                val session = context?.session
                // Reuse the container's session only when it has the same normalized URL;
                // otherwise a new session is built from the call's own URL, so the permission
                // matches the page issuing the call.
                if (session?.normalizedUrl == sessionInfo.url) {
                    session
                } else {
                    RomaSession.createSession(call.url, normalized = sessionInfo)
                }
            }

            else -> {
                // Non-web kits take the context session as it is, which may be null.
                context?.session
            }
        }
    }

    private fun allowedResult(bid: String): AuthResult {
        return AuthResult(
            customAuthenticationPassed = true,
            reason = null,
            bid = bid
        )
    }

    /**
     * The call URL fills both url and webViewUrl, while schema is the container's URL.
     */
    private fun reportAuthFailure(context: SparkContext?, url: String, bridgeName: String, failReason: String) {
        val event = MonitorEvent.MonitorEventBuilder("spark_platform_bridge_auth_failed")
            .setBid(context?.bid)
            .setUrl(url)
            .setCategory(JSONObject().apply {
                put("url", url)
                put("webViewUrl", url)
                put("schema", context?.url)
                put("bridgeName", bridgeName)
                put("failReason", failReason)
            })
            .setSampleLevel(0)
            .setTarget(Event.TransferTarget.Both)
            .build()
        // A missing context reports under an empty container id.
        EventReporter.report(context?.containerId.orEmpty(), event)
    }

    override fun authenticate(call: BridgeCall): AuthResult {
        // The switch comes from the lazily loaded list; when it is off, every call bypasses
        // without reading any session.
        if (!SparkSensitiveBridges.getInstance().isEnable()) {
            Logger.warn("RomaSDK", "SparkPlatformAuthenticationChecker: disabled")
            return bypassResult()
        }
        val context: SparkContext? = HybridContext.get(call.containerId) as? SparkContext

        // This is a var because a disabled page permission recomputes it below.
        var enableBlock = call.name.isBlocked
        val enableShadow = call.name.isShadowed

        // Reads the page permission under key "p"; a null session leaves permission null.
        val permission = resolveSession(call, context)
            ?.getWithDefault("p", SparkPagePermission::class.java, SparkPagePermission.getDefault())
        // The identity check treats the shared default instance as no page permission, sending the
        // call to the local-list branch.
        if (permission != null && permission !== SparkPagePermission.getDefault()) {
            // Example: a bridge is in the block list, enable_block is false and enable_shadow is
            // true, and the page permission is disabled with no bridges. enableBlock turns true,
            // the name is not in bridges, so the call is blocked.
            if (!permission.isEnabled()) {
                // when not enabled, the local block list decides regardless of enable_block
                enableBlock = call.name in SparkSensitiveBridges.getInstance().getBlockList()
            }
            // A bridge with neither flag always passes; a flagged one passes only if the page
            // permission lists it.
            val passed = (!enableBlock && !enableShadow) || call.name in permission.bridges
            if (passed) return allowedResult(context?.bid.orEmpty())

            reportAuthFailure(context, call.url, call.name, "Permission is not defined!")

            // Shadow-only bridges are reported but not stopped.
            return if (enableBlock) blockedResult("Permission is not defined!", context?.bid.orEmpty()) else bypassResult()
        } else {
            // without a page permission only the local lists decide
            if (enableBlock || enableShadow) {
                reportAuthFailure(context, call.url, call.name, "No short-link page permission!")
                if (enableBlock) return blockedResult("No short-link page permission!", context?.bid.orEmpty())
            }
            return bypassResult()
        }
    }

    /**
     * Shadowing needs enable_shadow and covers names in either list, so a blocked name also counts
     * as shadowed when shadowing is on.
     */
    private val String.isShadowed: Boolean
        get() = SparkSensitiveBridges.getInstance().let {
            it.isEnableShadow() && (this in it.getShadowList() || this in it.getBlockList())
        }

    /**
     * Blocking needs the name in the block list and enable_block; authenticate overrides this when
     * the page permission is disabled.
     */
    private val String.isBlocked: Boolean
        get() = SparkSensitiveBridges.getInstance().let { this in it.getBlockList() && it.isEnableBlock() }
}
