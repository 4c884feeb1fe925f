package app.settings

import com.google.gson.annotations.SerializedName

/** Where the btm chain and the btm page infos are restored from on a new process: 0 or 4 disk, 3 cache, 1 disk then cache, 2 cache then disk. */
class RestoreConfig {
    @SerializedName("btm_chain_restore_strategy")
    private val btmChainRestoreStrategy: Int = 0

    @SerializedName("btm_page_info_restore_strategy")
    private val btmPageInfoRestoreStrategy: Int = 0

    fun btmChainRestoreStrategy(): Int = btmChainRestoreStrategy

    fun btmPageInfoRestoreStrategy(): Int = btmPageInfoRestoreStrategy
}
