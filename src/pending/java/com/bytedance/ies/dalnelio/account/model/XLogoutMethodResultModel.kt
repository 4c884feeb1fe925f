/*
 * Logout result model whose single status field is converted to a map.
 */
package com.bytedance.ies.dalnelio.account.model

import result.BaseResultModel

class XLogoutMethodResultModel : BaseResultModel() {

    override fun provideResultKeys(): List<String> {
        return listOf(
            "status"
        )
    }

    var status: String? = null


    companion object {
        fun convert(data: XLogoutMethodResultModel): Map<String, Any>? {
            // Returns null when status is unset. Otherwise it returns a one-entry map holding
            // "status".
            return data.status?.let {
                mutableMapOf<String, Any>().also {
                    data.status?.also { status ->
                        it["status"] = status
                    }
                }
            }
        }

    }
}
