/*
 * Declares paired before and after hooks around a bridge method call, each mapping an event to an
 * optional result.
 */
package com.bytedance.hybrid.spark.security.api.protocols

import com.bytedance.hybrid.spark.security.api.TorreZaResult
import spark.security.TorreZaEvent

interface TorreZaJSBService : TorreZaService {

    fun handleWillExecuteJSBridgeMethodEvent(event: TorreZaEvent): TorreZaResult?

    fun handleDidExecuteJSBridgeMethodEvent(event: TorreZaEvent): TorreZaResult?
}
