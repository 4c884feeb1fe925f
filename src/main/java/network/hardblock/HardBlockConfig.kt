/*
 * Describes hard block settings read through Gson, where each list may be absent and then arrives
 * as null.
 */
package network.hardblock

import com.google.gson.annotations.SerializedName

/**
 * Each field maps to the JSON key in its SerializedName; the two switches default to false only in
 * Kotlin constructor calls that omit them.
 */
data class HardBlockConfig(
    @SerializedName("block_channel_list")
    val blockChannelList: List<String>?,
    @SerializedName("allowed_code_list")
    val allowedCodeList: List<Int>?,
    @SerializedName("allowed_dfid_list")
    val allowedDFIDList: List<String>?,
    @SerializedName("target_rule_group_list")
    val targetRuleGroupList: List<String>?,
    @SerializedName("target_rule_hash_list")
    val targetBlockRuleHashList: List<String>?,
    @SerializedName("enable_cleanup_on_rule_mismatch")
    val enableCleanupOnRuleMismatch: Boolean = false, // 重置规则不匹配
    @SerializedName("enable_unblock_on_rule_mismatch")
    val enableUnBlockOnRuleMismatch: Boolean = false // 取消 channel 阻断
)
