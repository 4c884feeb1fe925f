/*
 * Groups three regional entries, each with a built-in default, and one switch. HybridHostResolver
 * reads that switch before picking a regional host or access key.
 */
package app.config.host

import com.google.gson.annotations.SerializedName

data class RendaVex(
    @SerializedName("row")
    val row: GeckoRegionConfig = GeckoRegionConfig(
        surlPrefix = "https://cdn-a.example/files/region-one/",
        geckoHost = "hybrid-one.example",
    ),

    @SerializedName("eu")
    val eu: GeckoRegionConfig = GeckoRegionConfig(
        surlPrefix = "https://cdn-b.example/files/region-two/",
        geckoHost = "hybrid-two.example",
    ),

    @SerializedName("us")
    val us: GeckoRegionConfig = GeckoRegionConfig(
        surlPrefix = "https://cdn-c.example/files/region-three/",
        geckoHost = "hybrid-three.example",
    ),

    @SerializedName("multi_region_enable")
    val multiRegionEnable: Boolean = false,

    ) {
    /** The packages follow the shop's region: the shop region is kept and a change restarts the app. */
    val isShopRegionEnabled: Boolean
        get() = multiRegionEnable
}
