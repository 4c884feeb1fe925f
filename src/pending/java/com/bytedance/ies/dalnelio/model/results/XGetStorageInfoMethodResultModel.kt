package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

/**
 * Extends SendMsgException, so instances of this result can be thrown.
 */
class XGetStorageInfoMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XGetStorageInfoMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
