/*
 * Declares hooks for changes to network responses and offline web resources, plus a query on
 * whether to modify a resource.
 */
package com.bytedance.hybrid.spark.security.api.protocols

import com.bytedance.hybrid.spark.security.api.TorreZaResult
import spark.security.TorreZaEvent

interface TorreZaModifyResourceService : TorreZaService {

    fun handleWillModifyNetworkResponseWithEvent(event: TorreZaEvent): TorreZaResult?

    fun handleWillModifyWebOfflineResourceWithEvent(event: TorreZaEvent): TorreZaResult?

    fun shouldModifyResource(event: TorreZaEvent): TorreZaResult?
}
