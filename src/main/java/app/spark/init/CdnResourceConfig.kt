/*
 * Settings read through Gson under snake_case keys: intercept and report switches, both true by
 * default, plus an optional list of inner domains.
 */
package app.spark.init

import com.google.gson.annotations.SerializedName

data class CdnResourceConfig(
    @SerializedName("enable_intercept")
    val enableIntercept: Boolean = true,

    @SerializedName("enable_report")
    val enableReport: Boolean = true,

    @SerializedName("inner_domains")
    val innerDomains: List<String>? = null,
)
