/*
 * Describes a storage write request built from a parameter map. convert requires a non-empty "key"
 * and a non-null "data" value and returns null if either is missing. It also copies "biz" and an
 * optional "validDuration" number. provideParamList names key, data and biz.
 */
package com.bytedance.ies.dalnelio.storage.model

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex as XParams
import dalnelio.ParamValue as XValue
import dalnelio.getString

class XSetStorageItemMethodParamModel() : XBaseParamModel() {
    override fun provideParamList(): List<String> {
        return listOf("key", "data", "biz")
    }

    lateinit var key: String
     lateinit var data: XValue
     var biz: String? = null
     /**
      * Stays null when the map's "validDuration" entry is null; otherwise it holds the value from
      * getDouble.
      */
     var validDuration: Double? = null

    companion object {
        fun convert(params: XParams): XSetStorageItemMethodParamModel? {
            val key = params.getString("key")
            if (key.isEmpty()) {
                return null
            }
            // A null "data" entry makes convert return null, so a returned model never holds null
            // data and its lateinit data is always set.
            val data = if (params.isNull("data")) null else params.get("data")
            if (data == null) {
                return null
            }
            val biz = params.getString("biz")
            val validDuration =
                if (params.isNull("validDuration")) null else params.getDouble("validDuration")
            val args = XSetStorageItemMethodParamModel()
            args.key = key
            args.data = data
            args.biz = biz
            args.validDuration = validDuration
            return args
        }
    }
}
