package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

class XReprotADLogMethodResultModel : SendMsgException() {
    companion object {
        /**
         * Declared nullable, yet this body never returns null.
         */
        fun convert(data: XReprotADLogMethodResultModel): Map<String, Any?>? {
            // A new empty map on each call, so callers may add entries.
            return LinkedHashMap()
        }
    }
}
