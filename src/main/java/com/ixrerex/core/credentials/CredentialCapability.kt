/*
 * Models one credential capability read from JSON, where the "name" key picks the capability type
 * and "id" is kept as text.
 */
package com.ixrerex.core.credentials

import org.json.JSONObject

@Suppress("unused")
class CredentialCapability internal constructor(
    //The type of capability
    val type: CredentialCapabilityType,

    //The id of the capability
    val id: String
) {

    companion object {
        /**
         * optString gives an empty string for a missing key, so absent fields yield UNKNOWN and an
         * empty id instead of throwing.
         */
        fun fromJson(jsonObject: JSONObject) = CredentialCapability(
            type = CredentialCapabilityType.fromString(jsonObject.optString("name")),
            id = jsonObject.optString("id")
        )
    }

}
