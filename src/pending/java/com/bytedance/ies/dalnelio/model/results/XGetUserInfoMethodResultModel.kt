package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

/**
 * Extends SendMsgException, so instances of this result can be thrown.
 */
class XGetUserInfoMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XGetUserInfoMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
