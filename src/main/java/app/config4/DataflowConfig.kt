/*
 * Gson wrapper for the dataflow id checker settings; null when absent.
 */
package app.config4

import com.google.gson.annotations.SerializedName

data class DataflowConfig(
    @SerializedName("dfid_checker_config")
    val dfidCheckerConfig: DfidCheckerConfig? = null,
)
