/*
 * Describes a storage removal request: convert copies "key" and "biz" from a parameter map into a
 * new model, returning null when the key is empty, and provideParamList names both keys.
 */
package com.bytedance.ies.dalnelio.storage.model

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex as XParams
import dalnelio.getString

class XRemoveStorageItemMethodParamModel : XBaseParamModel() {
    override fun provideParamList(): List<String> {
        return listOf("key", "biz")
    }

    lateinit var key: String
    var biz: String? = null

    companion object {
        fun convert(params: XParams): XRemoveStorageItemMethodParamModel? {
            val key = params.getString("key")
            // An empty key rejects the whole request, so the lateinit key is always initialized on
            // returned models.
            if (key.isEmpty()) {
                return null
            }
            val biz = params.getString("biz")
            val args = XRemoveStorageItemMethodParamModel()
            args.key = key
            args.biz = biz
            return args
        }
    }
}
