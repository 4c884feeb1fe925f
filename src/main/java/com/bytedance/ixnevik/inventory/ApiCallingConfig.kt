/*
 * Holds JSON-mapped api-calling settings, including per-key sample maps with "default" entries.
 * Because every parameter has a default, Kotlin generates a no-arg constructor, so Gson keeps
 * these defaults for keys missing from the JSON.
 */
package com.bytedance.ixnevik.inventory

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiCallingConfig(
    @SerializedName("enable") val enable: Boolean = false,
    @SerializedName("api_sample") val apiSample: Map<String, Double> = mapOf("default" to 1.0),
    @SerializedName("stack_sample") val stackSample: Map<String, Double> = mapOf("default" to 0.1),
    @SerializedName("period") val period: Long = 3600L,
    @SerializedName("report_fields") val reportFields: List<String> = listOf()
)
