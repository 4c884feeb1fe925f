/*
 * Turns a URL plus optional extra and bundle values into a HybridSchemaParam whose kit type comes
 * from the URL host.
 */
package app.hybrid.runtime

import android.os.Bundle
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.param.SchemaParamFiller
import app.hybrid.kit.KitType
import app.hybrid.params.ParamsHelper
import app.hybrid.uri.UriParser

object HybridSchemaParamBuilder {
    fun buildSchemaParam(
        url: String,
        extra: Map<String, String>?,
        bundle: Bundle?,
        containerId: String
    ):  HybridSchemaParam {
        val uri = UriParser.parse(url)
        val finalParams = ParamsHelper.merge(uri, extra, bundle)
        val schemaParam  = HybridSchemaParam()
        // The container id is added before filling, so it is part of the merged params copied into
        // schemaParam.
        ParamsHelper.putContainerId(containerId, finalParams)
        SchemaParamFiller.fill(schemaParam, finalParams, uri)
        val host = uri.host
        // The checks run in order and the first match wins, so a host containing both "webview"
        // and "sdui" gives WEB; a null or unmatched host gives UNKNOWN.
        val type = when {
            host != null && host.contains("webview") -> KitType.WEB
            host != null && host.contains("lynxview") -> KitType.LYNX
            host != null && host.contains("sdui") -> KitType.SDUI
            else -> KitType.UNKNOWN
        }
        schemaParam.setKitType(type)
        schemaParam.noOp()
        return schemaParam
    }
}
