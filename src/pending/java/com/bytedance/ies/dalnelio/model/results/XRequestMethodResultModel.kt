package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

/**
 * Extends SendMsgException, so this result can also be thrown.
 */
class XRequestMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XRequestMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
