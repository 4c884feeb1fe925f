package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

class XLoginMethodResultModel : SendMsgException() {
    companion object {
        /**
         * Parameter is named params here, not data as in sibling models.
         */
        fun convert(params: XLoginMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
