package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

class XSetCalendarMethodResultModel : SendMsgException() {
    companion object {
        fun convert(data: XSetCalendarMethodResultModel): MutableMap<String, Any> {
            mutableMapOf<String, Any>()
            throw NullPointerException()
        }
    }
}
