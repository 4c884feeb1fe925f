/*
 * Persisted validation result parsed from a JSON string.
 */
package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

@PersistWith("JallelorValidateModel")
data class JallelorValidateModel(
    val passed: Boolean = false,
    val failureReason: String = ""
): StaticModel {
    companion object {
        fun fromString(string: String): JallelorValidateModel {
            // The JSONObject constructor throws JSONException if the string is not valid JSON.
            val json = JSONObject(string)

            // Missing keys fall back to passed false and an empty reason.
            val passed = json.optBoolean("passed", false)
            val failureReason = json.optString("failureReason", "")

            return JallelorValidateModel(passed, failureReason)
        }
    }
}
