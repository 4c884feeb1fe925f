package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

/**
 * Extends SendMsgException, so this result can also be thrown.
 */
class XLogoutMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XLogoutMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
