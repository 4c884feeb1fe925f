/*
 * Declares one hook for a CDN rewrite event; it returns an optional result and may throw
 * JSONException.
 */
package com.bytedance.hybrid.spark.security.api.protocols

import com.bytedance.hybrid.spark.security.api.TorreZaResult
import org.json.JSONException
import spark.security.TorreZaEvent

interface TorreZaGeckoCDNWriteService : TorreZaService {

    @Throws(JSONException::class)
    fun handleWillRewriteGeckoCDNWithEvent(event: TorreZaEvent): TorreZaResult?

}
