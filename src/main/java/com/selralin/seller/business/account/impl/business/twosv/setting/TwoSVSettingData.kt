/*
 * Holds two-step verification settings, which are verification ways and authorized devices, read
 * by Gson from two JSON responses. The parser copies every key of both objects into one JSONObject
 * and then parses the merged text. A key found in both objects keeps the devices value, because
 * put replaces the earlier value. Each verification way maps its wire string to a VerifyMethod.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import androidx.annotation.WorkerThread
import org.json.JSONObject
import com.google.gson.annotations.SerializedName
import json.GsonProvider

data class TwoSVSettingData(
    @SerializedName("two_step_verify_ways")
    val twoSVVerifyWay: List<TwoSVVerifyWay> = emptyList(),
    @SerializedName("auth_device")
    val devices: List<TwoSVDevice> = emptyList()
) {

    data class TwoSVDevice(
        @SerializedName("device_name")
        val deviceName: String? = "",
        @SerializedName("device_id")
        val deviceId: Long? = 0
    )

    data class TwoSVVerifyWay(
        @SerializedName("verify_way")
        val verifyWay: String? = "",
        @SerializedName("is_available")
        val isAvailable: Boolean? = false
    ) {
        /**
         * Any string not listed here yields null, including a null or empty verifyWay, so callers
         * must handle unknown ways.
         */
        fun toVerifyType(): VerifyMethod? {
            return when (verifyWay) {
                "totp_verify" -> VerifyMethod.TOTP
                "mobile_sms_verify" -> VerifyMethod.Phone
                "email_verify" -> VerifyMethod.Email
                else -> null
            }
        }
    }

    enum class VerifyMethod {
        Email, Phone, TOTP
    }

    companion object SettingDataParser {
        @WorkerThread
        fun parse(wayData: JSONObject?, devices: JSONObject?): TwoSVSettingData {
            // A null argument gives an empty settings object with both lists empty, and so does
            // any exception while merging or parsing, so the method never returns null.
            return wayData?.let {
                devices?.let {
                    runCatching {
                        // Both responses are merged into one object before deserializing.
                        val merge = JSONObject().apply {
                            wayData.keys().forEach { key ->
                                put(key, wayData.opt(key))
                            }
                            devices.keys().forEach { key ->
                                put(key, devices.opt(key))
                            }
                        }
                        GsonProvider.get().fromJson(merge.toString(), TwoSVSettingData::class.java)
                    }.getOrNull() ?: TwoSVSettingData()
                } ?: TwoSVSettingData()
            } ?: TwoSVSettingData()
        }
    }
}
