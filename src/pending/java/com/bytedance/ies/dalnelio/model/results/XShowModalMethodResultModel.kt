package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

class XShowModalMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XShowModalMethodResultModel): MutableMap<String, Any>? {
            throw NullPointerException()
        }
    }
}
