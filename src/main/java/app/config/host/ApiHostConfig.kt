package app.config.host

import com.google.gson.annotations.SerializedName

/**
 * Configuration for API host services.
 */
data class ApiHostConfig(
    @SerializedName("region_map")
    val regionToHost: Map<String, String> = emptyMap(),
    
    @SerializedName("row_region_map")
    val regionRowHostMap: Map<String, String> = emptyMap(),
    
    @SerializedName("path_map")
    val pathMap: Map<String, String> = emptyMap(),
    
    @SerializedName("disable_tea_ttp")
    val disableTeaTTP: Boolean = false,
    
    @SerializedName("slardar_config")
    val slardarConfig: SlardarConfig = SlardarConfig(),
    
    @SerializedName("gecko_config")
    val rendaVex: RendaVex = RendaVex()
)
