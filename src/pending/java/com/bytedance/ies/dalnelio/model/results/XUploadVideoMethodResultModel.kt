package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

class XUploadVideoMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XUploadVideoMethodResultModel): MutableMap<String, Any>? {
            throw NullPointerException()
        }
    }
}
