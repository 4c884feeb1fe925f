/*
 * Declares one hook mapping a web view navigation-start event to an optional result.
 */
package com.bytedance.hybrid.spark.security.api.protocols

import com.bytedance.hybrid.spark.security.api.TorreZaResult
import spark.security.TorreZaEvent

interface TorreZaWebNavigationService : TorreZaService {

    fun handleWebViewWillStartNavigation(event: TorreZaEvent): TorreZaResult?
}
