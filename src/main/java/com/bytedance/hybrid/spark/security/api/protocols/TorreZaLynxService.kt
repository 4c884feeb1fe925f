/*
 * Declares two hooks, one for a template load and one for template verification, each returning an
 * optional result.
 */
package com.bytedance.hybrid.spark.security.api.protocols

import com.bytedance.hybrid.spark.security.api.TorreZaResult
import spark.security.TorreZaEvent

interface TorreZaLynxService : TorreZaService {

    fun  handleWillLoadLynxTemplateWithEvent(event: TorreZaEvent): TorreZaResult?

    fun handleLynxTemplateVerify(event: TorreZaEvent): TorreZaResult?
}
