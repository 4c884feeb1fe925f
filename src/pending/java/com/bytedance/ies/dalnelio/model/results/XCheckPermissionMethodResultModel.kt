package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

/**
 * Extends SendMsgException, so instances of this result can be thrown.
 */
class XCheckPermissionMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XCheckPermissionMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
