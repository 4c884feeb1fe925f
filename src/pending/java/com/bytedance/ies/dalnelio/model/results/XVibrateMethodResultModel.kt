package com.bytedance.ies.dalnelio.model.results

import base.SendMsgException

/**
 * The result model of "vibrate" method.
 */
class XVibrateMethodResultModel : SendMsgException() {
    companion object {
        /**
         * The vibrate result carries no fields, so each call yields a new empty map.
         */
        fun convert(data: XVibrateMethodResultModel): MutableMap<String, Any> {
            return mutableMapOf()
        }
    }
}
