/*
 * Holds the parsed arguments of an open-schema bridge call and builds them from a BridgeParamMap.
 * convert takes url over schema, rejects an empty result, and matches replaceType by exact enum
 * name, using onlyCloseAfterOpenSucceed only when the key is absent. An unknown replaceType makes
 * convert return null rather than fall back.
 */
package com.bytedance.i18n.magellan.infra.btm.open_schema

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel

import bridge.BridgeParamMap
import dalnelio.optBoolean
import dalnelio.optMap
import dalnelio.optString

class XOpenSchemaMethodParamModel : XBaseParamModel() {
    /**
     * This is set by convert, and reading it on an instance not built there throws
     * UninitializedPropertyAccessException.
     */
    lateinit var schema: String

    var replace = false

    var useSysBrowser = false

    var replaceType = CloseMode.onlyCloseAfterOpenSucceed

    var extra: BridgeParamMap? = null

    override fun provideParamList(): List<String> {
        return listOf(
            "schema",
            "url",
            "replace",
            "replaceType",
            "useSysBrowser"
        )
    }

    enum class CloseMode {
        alwaysCloseAfterOpen,
        alwaysCloseBeforeOpen,
        onlyCloseAfterOpenSucceed,
    }

    companion object {
        fun convert(params: BridgeParamMap): XOpenSchemaMethodParamModel? {
            // "url" takes precedence over "schema"
            val schema = if (params.hasKey("url")) params.optString("url") else params.optString("schema")
            // If url is present but empty, schema is never read, so the call is rejected even when
            // schema is set.
            if (schema.isEmpty()) {
                return null
            }

            val closeMode: CloseMode = if (!params.hasKey("replaceType")) {
                CloseMode.onlyCloseAfterOpenSucceed
            } else {
                try {
                    // valueOf is case-sensitive: "alwaysCloseAfterOpen" matches, while
                    // "ALWAYSCLOSEAFTEROPEN" throws and convert returns null.
                    CloseMode.valueOf(params.optString("replaceType"))
                } catch (e: Exception) {
                    return null
                }
            }

            val extra = params.optMap("extra")

            return XOpenSchemaMethodParamModel().apply {
                this.schema = schema
                replace = params.optBoolean("replace")
                useSysBrowser = params.optBoolean("useSysBrowser")
                replaceType = closeMode
                this.extra = extra
            }
        }
    }
}
