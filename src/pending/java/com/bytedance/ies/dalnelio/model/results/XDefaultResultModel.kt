package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

class XDefaultResultModel : SendMsgException() {
    companion object {
        /**
         * Non-null result; the same empty outcome for any argument.
         */
        fun convert(data: XDefaultResultModel): Map<String, Any?> {
            // A new empty map on each call, so callers may add entries.
            return LinkedHashMap()
        }
    }
}
