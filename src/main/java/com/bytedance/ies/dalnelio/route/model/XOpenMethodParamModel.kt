/*
 * Builds the parameter model for an open request from a parameter map. convert resolves the target
 * address, the replace mode, browser choice, extra data and POST fields. It returns null instead
 * of a model when the address is empty or the replace mode is not a known constant.
 * provideParamList lists the accepted keys, including both "schema" and "url".
 */
package com.bytedance.ies.dalnelio.route.model

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex as XParams
import dalnelio.getBoolean
import dalnelio.getString

class XOpenMethodParamModel() : XBaseParamModel() {
    /**
     * Constant names double as the accepted string values of the "replaceType" parameter.
     */
    enum class ReplaceType {
        alwaysCloseAfterOpen, alwaysCloseBeforeOpen, onlyCloseAfterOpenSucceed
    }
     lateinit var url: String
     var replace: Boolean = false
     var replaceType: ReplaceType = ReplaceType.onlyCloseAfterOpenSucceed
     var useSysBrowser: Boolean = false
     var extra: XParams? = null
     var usePost: Boolean? = null
     var postHeader: Any? = null
     var postBody: String? = null
    override fun provideParamList(): List<String> {
        return listOf(
            "schema",
            "url",
            "replace",
            "replaceType",
            "useSysBrowser",
            "extra",
            "usePost",
            "postHeader",
            "postBody"
        )
    }
    companion object {
        fun convert(params: XParams): XOpenMethodParamModel? {
            // The "url" key wins: "schema" is read only when "url" is absent, so a map holding
            // both uses "url".
            val url =
                if (params.hasKey("url")) params.getString("url") else params.getString(
                    "schema"
                )
            if (url.isEmpty()) {
                return null
            }
            val replaceType = if (params.hasKey("replaceType")) {
                try {
                    // valueOf matches the exact constant name, so "alwaysCloseBeforeOpen" parses
                    // but "AlwaysCloseBeforeOpen" throws and the whole conversion returns null.
                    ReplaceType.valueOf(params.getString("replaceType"))
                } catch (e: Exception) {
                    return null
                }
            } else {
                // A missing replaceType falls back to onlyCloseAfterOpenSucceed, the same as the
                // field's initial value.
                ReplaceType.onlyCloseAfterOpenSucceed
            }
            val args = XOpenMethodParamModel()
            // url is lateinit; the empty check above ensures every model returned by convert has
            // it set.
            args.url = url
            args.replace = params.getBoolean("replace")
            args.useSysBrowser = params.getBoolean("useSysBrowser")
            args.replaceType = replaceType
            args.extra = params.getMap("extra")
            args.usePost = params.getBoolean("usePost")
            args.postBody = params.getString("postBody")
            args.postHeader = params.getMap("postHeader")
            return args
        }
    }
}
