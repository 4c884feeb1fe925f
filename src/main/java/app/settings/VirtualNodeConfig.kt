/*
 * Holds virtual-node settings: a Boolean switch, a url allow list, source-to-virtual-node pairs
 * and url-to-btm_code pairs.
 */
package app.settings

import com.google.gson.annotations.SerializedName

class VirtualNodeConfig {

    @SerializedName("switch")
    val enabled: Boolean = true

    @SerializedName("url_allow_list")
    val urlAllowList: List<String> = emptyList()

    @SerializedName("source_to_virtual_node")
    val sourceToVirtualNode: List<VirtualNodeSource> = emptyList()

    /**
     * The default string is used only when backup_v is absent.
     */
    @SerializedName("backup_v")
    val backupV: String = "_v9876"

    @SerializedName("virtual_node_change_pre_list")
    val virtualNodeChangePreList: List<UrlBtmCode> = emptyList()
}
