package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

class XSendSMSMethodResultModel : SendMsgException() {
    companion object {
        /**
         * Returns a new empty map on every call; the data argument is never read.
         */
        fun convert(data: XSendSMSMethodResultModel): MutableMap<String, Any> {
            return mutableMapOf()
        }
    }
}
