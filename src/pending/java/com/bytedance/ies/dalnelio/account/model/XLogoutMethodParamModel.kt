/*
 * Builds logout parameters from a JsonObject, keeping only a context object.
 */
package com.bytedance.ies.dalnelio.account.model

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import bridge.JsonObject
import bridge.getJsonObject

class XLogoutMethodParamModel : XBaseParamModel(){

    override fun provideParamList(): List<String> {
        return listOf("context")
    }

    var context:JsonObject?=null

    companion object{
        /**
         * Unlike the login conversion, this never returns null and does no type check. context
         * stays null when getJsonObject gives null.
         */
        fun convert(params: JsonObject): XLogoutMethodParamModel {
            return XLogoutMethodParamModel().also {
                val context = params.getJsonObject("context")
                if (context != null) {
                    it.context = context
                }
            }
        }
    }

}
