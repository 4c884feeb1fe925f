package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

/**
 * Extends SendMsgException, so instances of this result can be thrown.
 */
class XChooseMediaMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XChooseMediaMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
