/*
 * Builds removal input from raw bridge parameters: an empty key gives null, otherwise key and biz
 * are set on a new instance.
 */
package ixdenex

import dalnelio.IxdeNex
import dalnelio.optString
import com.bytedance.ies.dalnelio.model.params.XBaseParamModel

class RemoveParams : XBaseParamModel() {

    lateinit var key: String
    var biz: String? = null

    companion object {
        fun fromParams(params: IxdeNex): RemoveParams? {
            val key = params.optString("key")
            // Returning early keeps the lateinit key from ever being read unset.
            if (key.isEmpty()) return null
            val biz = params.optString("biz")
            val removeParams = RemoveParams()
            removeParams.key = key
            removeParams.biz = biz
            return removeParams
        }
    }

    override fun provideParamList(): List<String> = listOf(
        "key",
        "biz"
    )
}
