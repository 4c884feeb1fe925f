/*
 * Describes a storage read request: convert copies "key" and "biz" from a parameter map into a new
 * model, or returns null when the key is empty, and provideParamList names both keys.
 */
package com.bytedance.ies.dalnelio.storage.model

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex as XParams
import dalnelio.getString

class XGetStorageItemMethodParamModel : XBaseParamModel() {
    override fun provideParamList(): List<String> {
        return listOf("key", "biz")
    }

    lateinit var key: String
    var biz: String? = null


    companion object {
        fun convert(params: XParams): XGetStorageItemMethodParamModel? {
            val key = params.getString("key")
            // Returning null here means the lateinit key is always set on any model that convert
            // returns.
            if (key.isEmpty()) {
                return null
            }
            val biz = params.getString("biz")
            val args = XGetStorageItemMethodParamModel()
            args.key = key
            args.biz = biz
            return args
        }
    }
}
