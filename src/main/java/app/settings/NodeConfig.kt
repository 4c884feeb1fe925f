package app.settings

import com.google.gson.annotations.SerializedName

/** How a page's btm id nodes are kept. */
class NodeConfig {
    /** Bit 0x01: a resumed page takes its pre node from the buffered btm's node. */
    @SerializedName("pre_node_flags")
    val preNodeFlags: Int = 0

    @SerializedName("reuse_config")
    val reuseConfig: ReuseConfig = ReuseConfig()

    class ReuseConfig {
        /** 1: a reused page gets a new page id when it shows again. */
        @SerializedName("renew_on_reuse")
        val renewOnReuse: Int = 0
    }
}
