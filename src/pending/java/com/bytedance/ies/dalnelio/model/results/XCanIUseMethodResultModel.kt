package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

/**
 * Extends SendMsgException, so this result can also be thrown.
 */
class XCanIUseMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XCanIUseMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
