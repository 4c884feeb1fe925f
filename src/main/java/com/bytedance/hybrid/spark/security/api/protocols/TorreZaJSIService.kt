/*
 * Declares one hook mapping a JavaScript-interface addition event to an optional result.
 */
package com.bytedance.hybrid.spark.security.api.protocols

import com.bytedance.hybrid.spark.security.api.TorreZaResult
import spark.security.TorreZaEvent

interface TorreZaJSIService : TorreZaService {

    fun handleWillAddJavascriptInterface(event: TorreZaEvent): TorreZaResult?
}
