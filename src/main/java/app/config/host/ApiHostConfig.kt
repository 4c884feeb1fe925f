package app.config.host

import com.google.gson.annotations.SerializedName as c_2

/**
 * Configuration for API host services.
 */
data class ApiHostConfig(
    @c_2("region_map")
    val regionToHost: Map<String, String> = emptyMap(),
    
    @c_2("row_region_map")
    val regionRowHostMap: Map<String, String> = emptyMap(),
    
    @c_2("path_map")
    val pathMap: Map<String, String> = emptyMap(),
    
    @c_2("disable_tea_ttp")
    val disableTeaTTP: Boolean = false,
    
    @c_2("slardar_config")
    val slardarConfig: SlardarConfig = SlardarConfig(),
    
    @c_2("gecko_config")
    val rendaVex: RendaVex = RendaVex()
)
