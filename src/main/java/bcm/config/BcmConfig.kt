/*
 * Gson-mapped config holding the in-chain and allowlist string lists, both empty by default.
 */
package bcm.config

import com.google.gson.annotations.SerializedName

class BcmConfig {
    @SerializedName(value = "bcm_in_chain")
    var inChain: List<String> = emptyList()

    @SerializedName(value = "bcm_allowlist")
    val allowlist: List<String> = emptyList()
}
