package com.bytedance.hybrid.spark.roma.deploy.model

import com.google.gson.annotations.SerializedName as ConfigKey

/**
 * Both keys default to empty strings, so a config lacking either entry still builds.
 */
data class DeployExtraConfig(
        @ConfigKey("spark_app_id") val sparkAppKey: String = "",
        @ConfigKey("page_id") val sparkPageKey: String = ""
) {
    companion object
}
