package com.bytedance.ies.dalnelio.model.results

/**
 * The result model of "vibrate" method.
 */
class XVibrateMethodResultModel : XBaseResultModel() {
    companion object {
        /**
         * The vibrate result carries no fields, so each call yields a new empty map.
         */
        fun convert(data: XVibrateMethodResultModel): MutableMap<String, Any> {
            return mutableMapOf()
        }
    }
}
