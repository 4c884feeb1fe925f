/*
 * Persisted token model; fromJson reads it from JSON, and isEmpty checks token and url together.
 */
package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

@PersistWith("JallelorTokenModel")
data class JallelorTokenModel(
    val token: String = "",
    val url: String = "",
    val productType: String = "jallelor_standard"
): StaticModel {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore used.
     */
    var used: Boolean = false

    fun isEmpty(): Boolean {
        return token.isEmpty() && url.isEmpty()
    }

    companion object {
        fun fromJson(jsonObject: JSONObject): JallelorTokenModel {
            // getString throws when a key is missing, so all three keys are required here.
            val token = jsonObject.getString("token")
            val url = jsonObject.getString("url")
            val productType = jsonObject.getString("productType")
            return JallelorTokenModel(token, url, productType)
        }
    }
}
