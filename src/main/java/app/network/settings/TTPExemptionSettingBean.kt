/*
 * Gson-mapped exemption settings: an enable flag plus two Config include/exclude rule sets under
 * the keys "page" and "config".
 */
package app.network.settings

import com.google.gson.annotations.SerializedName

data class TTPExemptionSettingBean(
    @field:SerializedName("enable")
    private val enable: Boolean = false,
    @field:SerializedName("page")
    private val page: Config = Config(),
    @field:SerializedName("config")
    private val config: Config = Config()
)
