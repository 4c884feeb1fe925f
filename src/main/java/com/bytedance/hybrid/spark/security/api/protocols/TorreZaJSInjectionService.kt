/*
 * Declares four hooks: script evaluation, SDK-side evaluation, SDK init scripts and URL loads
 * carrying a script. Each maps an event to an optional TorreZaResult.
 */
package com.bytedance.hybrid.spark.security.api.protocols

import com.bytedance.hybrid.spark.security.api.TorreZaResult
import spark.security.TorreZaEvent

interface TorreZaJSInjectionService : TorreZaService {

    fun handleWillEvaluateJSWithEvent(event: TorreZaEvent): TorreZaResult?

    fun handleEvaluateJSByZalreNexSDKWithEvent(event: TorreZaEvent): TorreZaResult?

    fun handleInitScriptByZalreNexSDKWithEvent(event: TorreZaEvent): TorreZaResult?

    fun handleWillLoadURLWithScriptWithEvent(event: TorreZaEvent): TorreZaResult?
}
