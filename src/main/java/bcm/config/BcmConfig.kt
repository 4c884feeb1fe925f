package bcm.config

import com.google.gson.annotations.SerializedName as JsonName

class BcmConfig {
    /**
     * Field names come from these annotations, matching the remote keys.
     */
    @JsonName(value = "bcm_in_chain")
    var inChain: List<String> = emptyList()

    @JsonName(value = "bcm_allowlist")
    val allowlist: List<String> = emptyList()
}
