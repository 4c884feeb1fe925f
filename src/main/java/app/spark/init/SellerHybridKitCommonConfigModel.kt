/*
 * Gson model mapping the cdn_resource_config key to optional CDN settings.
 */
package app.spark.init

import com.google.gson.annotations.SerializedName

data class SellerHybridKitCommonConfigModel(
    @SerializedName("cdn_resource_config")
    val cdnResourceConfig: CdnResourceConfig? = null
)
