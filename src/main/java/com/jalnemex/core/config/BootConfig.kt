/*
 * Boot settings read with Gson: each property maps to the JSON key in its SerializedName. A
 * property falls back to its default when the constructor is called without that argument.
 */
package com.jalnemex.core.config

import app.config3.AgConfig
import app.config3.DnsConfigProvider
import app.config3.NetConfig
import com.google.gson.annotations.SerializedName

data class BootConfig(
    @SerializedName("ag_config")
    val agConfig: AgConfig = AgConfig(),
    @SerializedName("third_party_config")
    val thirdPartyConfig: List<NetConfig> = DnsConfigProvider.defaultDnsConfigs(),
    @SerializedName("ignore_prefix_list")
    val ignorePrefixList: List<String> = listOf(
        "mdl://",
        "file://",
        "/data/",
        "/storage/"
    ),
)
