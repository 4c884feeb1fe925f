/*
 * Holds one algorithm configuration string, read by Gson from algorithm_config; it is nullable and
 * defaults to empty.
 */
package algorithm

import com.google.gson.annotations.SerializedName

data class AlgorithmSettingsModel(
    @SerializedName("algorithm_config")
    val algorithmConfig: String? = "",
)
