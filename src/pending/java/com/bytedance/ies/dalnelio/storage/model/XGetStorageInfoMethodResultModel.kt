/*
 * Wraps the list of storage keys for a storage-info result and converts it to a plain map under
 * "keys".
 */
package com.bytedance.ies.dalnelio.storage.model

import bridgeresult.SendMsgException

class XGetStorageInfoMethodResultModel : SendMsgException() {
    override fun getFieldNames(): List<String> {
        return listOf("keys")
    }

    var keys: List<String>? = null
    companion object {
        fun convert(data: XGetStorageInfoMethodResultModel): Map<String, Any>? {
            // Null keys give a null map rather than an empty one, while an empty list still yields
            // a map with "keys" set to [].
            if (data.keys == null) return null
            val result: MutableMap<String, Any> = mutableMapOf()
            data.keys?.let { result.put("keys", it) }
            return result
        }
    }
}
