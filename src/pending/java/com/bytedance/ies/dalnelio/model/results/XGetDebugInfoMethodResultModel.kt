package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

/**
 * Extends SendMsgException, so instances of this result can be thrown.
 */
class XGetDebugInfoMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XGetDebugInfoMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
