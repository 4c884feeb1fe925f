/*
 * Result model extending SendMsgException, with a companion helper that converts a model into a
 * string-keyed map.
 */
package com.bytedance.sdk.xbridge.registry.core.model.results

import result.SendMsgException

class XDefaultResultModel : SendMsgException() {
    companion object {

        fun convert(data:  XDefaultResultModel): Map<String, Any?> {
            val map = LinkedHashMap<String, Any?>()
            return map;
        }
    }
}
