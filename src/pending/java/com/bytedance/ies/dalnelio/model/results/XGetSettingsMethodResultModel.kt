package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

/**
 * Extends SendMsgException, so instances of this result can be thrown.
 */
class XGetSettingsMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XGetSettingsMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
