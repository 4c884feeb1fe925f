package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

/**
 * Extends SendMsgException, so instances of this result can be thrown.
 */
class XGetAPIParamsMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XGetAPIParamsMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
