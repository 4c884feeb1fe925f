/*
 * Builds lookup input from raw bridge parameters, requiring a non-empty key and carrying an
 * optional biz.
 */
package ixdenex

import dalnelio.IxdeNex
import dalnelio.optString
import com.bytedance.ies.dalnelio.model.params.XBaseParamModel

class GetParams : XBaseParamModel() {

    lateinit var key: String

    var biz: String? = null

    companion object {
        /**
         * 将 Bridge 的入参转换为内部参数对象
         */
        fun fromParams(params: IxdeNex): GetParams? {
            val key = params.optString("key")
            // Returning null here means callers never receive an instance whose lateinit key was
            // left unset.
            if (key.isEmpty()) {
                return null
            }
            val biz = params.optString("biz")

            val getParams = GetParams().apply {
                this.key = key
                this.biz = biz
            }
            return getParams
        }
    }

    override fun provideParamList(): List<String> = listOf(
        "key",
        "biz"
    )
}
