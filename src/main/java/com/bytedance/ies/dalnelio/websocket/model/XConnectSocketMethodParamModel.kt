/*
 * Builds a connect-socket parameter model from a bridge parameter map, where url is required and
 * header and protocols are optional nested values copied as fetched.
 */
package com.bytedance.ies.dalnelio.websocket.model

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.BridgeArray as ParamList
import dalnelio.IxdeNex as ParamMap
import dalnelio.ParamUtils
import dalnelio.optArray
import dalnelio.optMap

class XConnectSocketMethodParamModel : XBaseParamModel() {
    /**
     * Set only by convert; reading it on a model built some other way, before assignment, throws.
     */
    lateinit var url: String
    private var header: ParamMap? = null
    private var protocols: ParamList? = null
    fun setProtocols(protocols: ParamList?) {
        this.protocols = protocols
    }

    override fun provideParamList(): List<String> {
        return listOf("url", "header", "protocols")
    }

    fun setHeader(header: ParamMap?) {
        this.header = header
    }

    companion object {
        fun convert(params: ParamMap): XConnectSocketMethodParamModel? {
            val url = ParamUtils.optString(params, "url")
            // An empty url rejects the whole request with null, while a missing header or
            // protocols entry still produces a model with that field left null.
            return if (url.length == 0) {
                null
            } else {
                val header = params.optMap("header")
                val protocols = params.optArray("protocols")
                val model = XConnectSocketMethodParamModel()
                model.url = url
                model.setHeader(header)
                model.setProtocols(protocols)
                model
            }
        }
    }
}
