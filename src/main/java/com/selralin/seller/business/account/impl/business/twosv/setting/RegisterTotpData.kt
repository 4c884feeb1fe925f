/*
 * Holds the TOTP key URI and secret from a registration response; fromJson turns a JSONObject into
 * it through the shared Gson instance.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import androidx.annotation.WorkerThread
import json.GsonProvider
import org.json.JSONObject
import com.google.gson.annotations.SerializedName

data class RegisterTotpData(
    @SerializedName("totp_key_uri")
    val totpUri: String? = "",

    @SerializedName("totp_secret")
    val totpSecret: String? = "",
) {
    companion object {
        @WorkerThread
        fun fromJson(data: JSONObject?): RegisterTotpData {
            if (data == null) {
                return RegisterTotpData()
            }
            // The JSON is written back out to a string for Gson; a null input or any parse failure
            // yields a default instance.
            return kotlin.runCatching {
                GsonProvider.gson().fromJson(data.toString(), RegisterTotpData::class.java)
            }.getOrNull() ?: RegisterTotpData()
        }
    }
}
