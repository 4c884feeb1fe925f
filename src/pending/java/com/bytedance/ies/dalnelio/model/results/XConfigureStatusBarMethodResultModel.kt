package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

/**
 * Extends SendMsgException; convert always yields a fresh, empty, insertion-ordered map.
 */
class XConfigureStatusBarMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XConfigureStatusBarMethodResultModel): Map<String, Any?> {
            // A new empty map on each call, so callers may add entries.
            return LinkedHashMap()
        }
    }
}
