/*
 * Wraps a single stored value for a storage-item result and converts it to a plain map under
 * "data".
 */
package com.bytedance.ies.dalnelio.storage.model

import bridgeresult.SendMsgException

class XGetStorageItemMethodResultModel : SendMsgException() {
    override fun getFieldNames(): List<String> {
        return listOf("data")
    }

    var data: Any? = null

    companion object {
        fun convert(data: XGetStorageItemMethodResultModel): Map<String, Any>? {
            val result: MutableMap<String, Any> = mutableMapOf()
            // A null data value gives an empty map, never null, so callers always receive a map.
            data.data?.let { result.put("data", it) }
            return result
        }
    }
}
