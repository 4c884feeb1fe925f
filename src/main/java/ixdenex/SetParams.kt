/*
 * Builds store input from raw bridge parameters and returns null unless both a non-empty key and
 * data are present. Biz and validDuration are optional, and validDuration is read as a double only
 * when its field is not null.
 */
package ixdenex

import dalnelio.IxdeNex
import dalnelio.ParamValue
import dalnelio.optString
import com.bytedance.ies.dalnelio.model.params.XBaseParamModel

class SetParams : XBaseParamModel() {

    lateinit var key: String
    lateinit var data: ParamValue // Bridge 中的 Object 类型
    var biz: String? = null
    var validDuration: Double? = null

    override fun provideParamList(): List<String> = listOf(
        "key", "data", "biz"
    )

    companion object {
        /**
         * 将 Bridge 中的入參转换为内部参数对象
         */
        fun fromParams(params: IxdeNex): SetParams? {
            val key = params.optString("key")
            if (key.isEmpty()) {
                return null
            }
            // Data is read only when isNull reports false, and a missing value aborts the whole
            // parse because data is lateinit.
            val data = if (params.isNull("data")) null else params["data"]
            if (data == null) {
                return null
            }
            val biz = params.optString("biz")
            val validDuration = if (params.isNull("validDuration")) null else params.getDouble("validDuration")

            val setParams = SetParams().apply {
                this.key = key
                this.data = data
                this.biz = biz
                this.validDuration = validDuration
            }
            return setParams
        }
    }
}
