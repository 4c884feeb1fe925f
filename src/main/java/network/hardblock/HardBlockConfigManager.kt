/*
 * Keeps the current hard block config and rule group in a singleton and decides whether a response
 * on a channel is blocked. Each setter stores its value, recomputes whether the rule group is
 * targeted and pushes the network channel state, unblock switch and both allow lists to native
 * code, so native and Kotlin checks see the same data.
 */
package network.hardblock

import app.bridge.ChannelType
import app.compat.CompatHelper
import com.jalnemex.core.init.TTKNativeNetworkManager

object HardBlockConfigManager {
    @Volatile
    private var hardBlockConfig: HardBlockConfig? = null

    private var currentRuleGroup: String? = null
    private var targetRuleGroupMatched: Boolean = false

    private fun updateConfig() {
        // Must run before syncConfigToNative, which sends this freshly computed match flag.
        targetRuleGroupMatched = isCurrentRuleGroupTarget()
        // 同步到 native
        syncConfigToNative()
        CompatHelper.logPlain("HardBlockConfigManager", "update config . currentRuleGroup: $currentRuleGroup, isTargetRuleGroup: $targetRuleGroupMatched , hardBlockConfig: $hardBlockConfig")
    }

    fun isCleanupEnabled(): Boolean {
        return hardBlockConfig?.enableCleanupOnRuleMismatch == true
    }

    fun isBlockedRuleHash(ruleHash: String?): Boolean {
        if (ruleHash.isNullOrEmpty()) {
            return false
        }
        return hardBlockConfig?.targetBlockRuleHashList?.contains(ruleHash) == true
    }

    /**
     * 同步配置到 native 进行判断是否阻断
     */
    fun syncConfigToNative() {
        TTKNativeNetworkManager.setHardBlockConfig(
            isChannelBlocked(ChannelType.NETWORK),
            targetRuleGroupMatched,
            hardBlockConfig?.enableUnBlockOnRuleMismatch == true,
            hardBlockConfig?.allowedCodeList,
            hardBlockConfig?.allowedDFIDList
        )
    }

    fun isChannelBlocked(channel: ChannelType): Boolean {
        return hardBlockConfig?.blockChannelList?.contains(channel.name) == true
    }

    /**
     * Blocks only if the channel is listed, the rule group matches, the allowed code list is
     * non-empty and lacks returnCode, and dfid matches no allowed dfid ignoring case. Example:
     * allowed codes [0], returnCode 500 and a null dfid list gives true.
     */
    fun shouldBlock(channel: ChannelType, dfid: String?, returnCode: Int): Boolean {
        // 0. code 码判断
        val blockByCode = if (isChannelBlocked(channel) && targetRuleGroupMatched
            && !hardBlockConfig?.allowedCodeList.isNullOrEmpty()
            && hardBlockConfig?.allowedCodeList?.contains(returnCode) == false
        ) {
            // 1. 阻断
            // 2. 判断 dfid 是否在白名单中
            hardBlockConfig?.allowedDFIDList?.none { it.equals(dfid, ignoreCase = true) } ?: true
        } else {
            false
        }

        // With the unblock switch on, a code-based block also needs native code to report a target
        // rule hit.
        return if (hardBlockConfig?.enableUnBlockOnRuleMismatch == true) {
            // 3. 是否需要过滤规则 hash 不匹配的（是否放行开关打开），如果打开则判断能否放行
            blockByCode && TTKNativeNetworkManager.isTargetBlockRuleHit()
        } else {
            blockByCode
        }
    }

    /**
     * 当前 ruleGroup 是否在目标规则组中
     */
    fun isCurrentRuleGroupTarget(): Boolean {
        // 拦截所有规则组
        if (hardBlockConfig?.targetRuleGroupList?.size == 1 && hardBlockConfig?.targetRuleGroupList?.get(0) == "*") {
            return true
        }
        // Without a config or rule group list this is false; a single "*" entry, checked above,
        // matches any rule group, including null.
        return hardBlockConfig?.targetRuleGroupList?.contains(currentRuleGroup) == true
    }

    /**
     * 设置硬阻断配置
     */
    fun setHardBlockConfig(config: HardBlockConfig?) {
        this.hardBlockConfig = config
        updateConfig()
    }

    /**
     * 设置当前规则组
     */
    fun setCurrentRuleGroup(ruleGroup: String?) {
        this.currentRuleGroup = ruleGroup
        updateConfig()
    }
}
