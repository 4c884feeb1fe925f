/*
 * Gson model holding two string identifiers, each defaulting to empty when absent from the JSON.
 */
package com.bytedance.hybrid.spark.roma.deploy.model

import com.google.gson.annotations.SerializedName

data class DeployExtraConfig(
        @SerializedName("spark_app_id") val sparkAppKey: String = "",
        @SerializedName("page_id") val sparkPageKey: String = ""
) {
    companion object
}
