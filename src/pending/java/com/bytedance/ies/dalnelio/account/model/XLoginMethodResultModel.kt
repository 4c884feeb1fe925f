/*
 * Login result model that turns status and alreadyLoggedIn into a map.
 */
package com.bytedance.ies.dalnelio.account.model

import result.BaseResultModel

class XLoginMethodResultModel : BaseResultModel() {
    override fun provideResultKeys(): List<String> {
        return listOf("status", "alreadyLoggedIn")
    }

    var status: String? = null
    var alreadyLoggedIn: Boolean? = null

    companion object {
        fun convert(params: XLoginMethodResultModel): Map<String, Any>? {
            // Returns null when status is null. Otherwise the map always contains "status", and
            // contains "alreadyLoggedIn" only when it is set.
            return params.status?.let {
                mutableMapOf<String,Any>().also {
                    params.status?.also { status ->
                        it["status"] = status
                    }
                    params.alreadyLoggedIn?.also { alreadyLoggedIn->
                        it["alreadyLoggedIn"] = alreadyLoggedIn
                    }
                }
            }
        }

    }
}
