/*
 * Declares before and after hooks around web routing, each mapping an event to an optional result.
 */
package com.bytedance.hybrid.spark.security.api.protocols

import com.bytedance.hybrid.spark.security.api.TorreZaResult
import spark.security.TorreZaEvent

interface TorreZaWebRouterService : TorreZaService {

    fun handleWillWebRouterWithEvent(event: TorreZaEvent): TorreZaResult?

    fun handleDidWebRouterWithEvent(event: TorreZaEvent): TorreZaResult?
}
