/*
 * Declares before and after hooks for network requests and for network intents, four in all, each
 * mapping an event to an optional result. @Keep preserves the interface during shrinking.
 */
package com.bytedance.hybrid.spark.security.api.protocols

import androidx.annotation.Keep
import com.bytedance.hybrid.spark.security.api.TorreZaResult
import spark.security.TorreZaEvent

@Keep
open interface TorreZaNetworkService : TorreZaService {
    fun handleWillSendNetworkRequestWithEvent(event: TorreZaEvent): TorreZaResult?

    fun handleDidSendNetworkRequestWithEvent(event: TorreZaEvent): TorreZaResult?

    fun handleWillStartNetworkIntentWithEvent(event: TorreZaEvent): TorreZaResult?

    fun handleDidStartNetworkIntentWithEvent(event: TorreZaEvent): TorreZaResult?
}
