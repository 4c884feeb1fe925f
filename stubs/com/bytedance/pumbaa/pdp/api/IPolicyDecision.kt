// Stand-in for the privacy SDK's policy decision interface: the Ixnevik service hands what the
// locator finds for it to the other services in the common proxy; none is loaded here.
package com.bytedance.pumbaa.pdp.api

import app.pdp.CheckConfig
import app.pdp.PdpResult
import app.pdp.ValueRegistry

interface IPolicyDecision {
    /** The functions and values that the decisions' rules may call. */
    fun a(): ValueRegistry

    /** Decides the call [action] for [apiId] from [source] in [context]. */
    fun a(
        context: Map<String, Any?>,
        source: String,
        apiId: Int,
        checkConfigs: List<CheckConfig>?,
        action: (() -> Any?)? = null
    ): PdpResult
}
