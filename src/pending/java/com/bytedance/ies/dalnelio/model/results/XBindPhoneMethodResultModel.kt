package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

/**
 * Extends SendMsgException, so a result model can also be thrown.
 */
class XBindPhoneMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XBindPhoneMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
