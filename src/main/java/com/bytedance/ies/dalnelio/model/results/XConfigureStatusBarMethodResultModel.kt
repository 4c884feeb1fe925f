package com.bytedance.ies.dalnelio.model.results

/**
 * convert always yields a fresh, empty, insertion-ordered map.
 */
class XConfigureStatusBarMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XConfigureStatusBarMethodResultModel): Map<String, Any?> {
            // A new empty map on each call, so callers may add entries.
            return LinkedHashMap()
        }
    }
}
