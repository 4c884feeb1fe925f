/*
 * A service, interceptable by default, that maps an API name and optional event to a dynamic
 * result.
 */
package com.bytedance.hybrid.spark.security.api.protocols

import spark.security.DynamicTorreZaResult
import spark.security.TorreZaEvent

interface DynamicRuleHandler : TorreZaService {

    override fun interceptable(): Boolean = true

    fun handle(api: String, event: TorreZaEvent?): DynamicTorreZaResult
}
