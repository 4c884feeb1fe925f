package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

class XUploadImageMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XUploadImageMethodResultModel): MutableMap<String, Any>? {
            throw NullPointerException()
        }
    }
}
