package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

/**
 * Extends SendMsgException, so this result can also be thrown.
 */
class XScanCodeMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XScanCodeMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
