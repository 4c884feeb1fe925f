package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

/**
 * Extends SendMsgException, so instances of this result can be thrown.
 */
class XGetContainerIDMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XGetContainerIDMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
