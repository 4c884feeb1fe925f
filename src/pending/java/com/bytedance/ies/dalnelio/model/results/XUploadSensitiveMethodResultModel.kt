package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

class XUploadSensitiveMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XUploadSensitiveMethodResultModel): MutableMap<String, Any>? {
            throw NullPointerException()
        }
    }
}
