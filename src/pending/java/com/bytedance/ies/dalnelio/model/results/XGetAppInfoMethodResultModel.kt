package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

/**
 * Extends SendMsgException, so this result can also be thrown.
 */
class XGetAppInfoMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XGetAppInfoMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
