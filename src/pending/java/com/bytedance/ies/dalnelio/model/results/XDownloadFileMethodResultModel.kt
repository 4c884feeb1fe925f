package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

/**
 * Extends SendMsgException, so instances of this result can be thrown.
 */
class XDownloadFileMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XDownloadFileMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
