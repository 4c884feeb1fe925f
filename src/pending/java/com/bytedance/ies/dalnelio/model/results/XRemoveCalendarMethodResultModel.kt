package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

class XRemoveCalendarMethodResultModel : SendMsgException() {
    companion object {
        /**
         * Non-null result; the same empty outcome for any argument.
         */
        fun convert(data: XRemoveCalendarMethodResultModel): Map<String, Any?> {
            // A new empty map on each call, so callers may add entries.
            return LinkedHashMap()
        }
    }
}
