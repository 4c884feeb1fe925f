/*
 * Decides, for each network API event whose hook id is in ExemptCodeRegistry.exemptCodes or equals
 * 400000, whether to drop it with a fuse rule or rewrite its URL parts with modify rules from the
 * current shutdown config. handleEvent reads scheme, domain and path once and tries fuse rules
 * first. Only if no fuse rule matches does it collect every matching modify rule, which
 * buildReplaceConfigs folds into one replacement set that is applied to the event. Both paths tag
 * the event, set control flags on its baseEvent, record timeline checkpoints and log.
 */
package allowlist

import app.config4.FuseConfig
import app.config4.ModifyConfig
import allowlist.ModifyConfig as ReplaceRuleSet
import app.logging.LogManager
import app.network.NetworkApiEvent
import app.network.NetworkEvent
import com.bytedance.helios.common.utils.CostTimeline
import com.bytedance.helios.network.NetworkComponent
import com.bytedance.helios.network.api.service.ReplaceConfig
import app.exempt.ExemptCodeRegistry

/** 关停和变更执行管理器：根据规则匹配结果执行具体的关停或变更操作*/
object ShutdownManager {

    /** 构建替换配置：将变更规则转换为网络API可用的替换配置*/
    private fun buildReplaceConfigs(modifyConfigs: List<ModifyConfig>): ReplaceRuleSet {
        // Accumulator returned to the caller; every rule is merged into it, so a rule with no
        // scheme, domain or path entries contributes an empty set.
        val allReplaceConfig = ReplaceRuleSet()
        // Each rule gets its own set, which is merged in list order, so merge sees the rules in
        // the order the caller collected them.
        modifyConfigs.forEach { modifyConfig ->
            val newCfg = ReplaceRuleSet()
            // Scheme替换
            if (modifyConfig.modifyConf.scheme.isNotEmpty()) {
                // A part is set on newCfg only when the rule gives at least one entry for it, so
                // an empty entry collection leaves that part unset rather than empty.
                val schemeReplaceConfig = SentEventRepository()
                modifyConfig.modifyConf.scheme.forEach { (key, value) ->
                    schemeReplaceConfig.replaceMap[key] = ReplaceConfig(value)
                }
                newCfg.setScheme(schemeReplaceConfig)
            }

            // 域名替换
            if (modifyConfig.modifyConf.domain.isNotEmpty()) {
                val domainReplaceConfig = SentEventRepository()
                modifyConfig.modifyConf.domain.forEach { (key, value) ->
                    domainReplaceConfig.replaceMap[key] = ReplaceConfig(value)
                }
                newCfg.setDomain(domainReplaceConfig)
            }

            // 路径替换
            if (modifyConfig.modifyConf.path.isNotEmpty()) {
                val pathReplaceConfig = SentEventRepository()
                modifyConfig.modifyConf.path.forEach { (key, value) ->
                    pathReplaceConfig.replaceMap[key] = ReplaceConfig(value)
                }
                newCfg.setPath(pathReplaceConfig)
            }
            // Conflicts between rules that replace the same key are settled by merge, not here.
            allReplaceConfig.merge(newCfg)
        }
        return allReplaceConfig
    }

    /** 处理网络事件：检查白名单和特殊错误码，依次尝试关停和变更操作*/
    fun handleEvent(
        event: NetworkEvent,
        costTimeline: CostTimeline,
    ) {
        // Read before the type check; the hook id is both the allowlist key and the first argument
        // to every rule's matches call.
        val code: Int = event.baseEvent.invokeContext.hookId
        val netServiceConfig = NetworkComponent.getSettings()
        val shutdownConfig = netServiceConfig?.networkConfig?.shutdownConfig

        // Non-API events return here with nothing changed.
        if (event !is NetworkApiEvent) return
        // 如果错误码不在白名单中，直接返回
        if (ExemptCodeRegistry.exemptCodes.any { it == code }.not() && 400000 != code) return
        // A missing settings object, network config or shutdown config all end here through the
        // safe-call chain above.
        if (shutdownConfig == null) return
        // 检查事件是否已经被处理过
        if (event.baseEvent.controlInfo.isHandled) return

        // URL parts are read once and reused by both the fuse round and the modify round.
        val schemeStr = event.getScheme()
        val domainStr = event.getDomain()
        val pathStr = event.getPath()
        
        // 第一轮：尝试关停/熔断匹配
        var fuseConfig: FuseConfig? = null
        // The first matching rule wins, so the order of fuseConfigs sets priority and later
        // matches are ignored.
        for (fuseConfigItem in shutdownConfig.fuseConfigs) {
            if (fuseConfigItem.rangeConf.matches(code, schemeStr, domainStr, pathStr)) {
                fuseConfig = fuseConfigItem
                break
            }
        }
        costTimeline.logCostTime("shutdown_fuse_decision")
        
        // 如果匹配到关停规则，执行关停逻辑
        if (fuseConfig != null) {
            val baseEvent = event.baseEvent
            // If getService returns null the drop call is skipped, but the tag and the flags below
            // are still set.
            event.getService()?.dropRequest(event, fuseConfig.fuseConf.code, fuseConfig.fuseConf.message)
            baseEvent.tags.add(fuseConfig.name)
            baseEvent.controlInfo.isFuse = true
            // isFuse is set on every fuse match, but the "shutdown" category and isShutdown are
            // set only when the sample flag is true.
            if (event.getShutdownSampleRateModel().fuseSampleRate) {
                baseEvent.categories.add("shutdown")
                baseEvent.controlInfo.isShutdown = true
            }
            costTimeline.logCostTime("shutdown_fuse_action_${event.baseEvent.eventType}")
            // 记录关停事件日志
            LogManager.log("Helios:Network-Invoke", {
                "ShutdownManager id:${event.baseEvent.invokeContext.hookId} \ncontrolInfo:${event.baseEvent.controlInfo} fuseConfig:${fuseConfig}"
            })
        } else {
            // 第二轮：尝试变更匹配
            val modifyConfigs = shutdownConfig.modifyConfigs
            // Unlike the fuse round, this collects every match; two matching rules both add
            // replacements and both names become tags.
            val matchedModifyRules = mutableListOf<ModifyConfig>()
            for (modifyConfig in modifyConfigs) {
                if (modifyConfig.rangeConf.matches(code, schemeStr, domainStr, pathStr)) {
                    matchedModifyRules.add(modifyConfig)
                }
            }
            costTimeline.logCostTime("shutdown_modify_decision")
            
            // 如果匹配到变更规则，执行变更逻辑
            if (matchedModifyRules.isNotEmpty()) {
                val replaceConfig = buildReplaceConfigs(matchedModifyRules)
                // Rewrites the event with the merged replacements before the tags and flags are
                // recorded.
                replaceConfig.apply(event, false)
                val baseEvent = event.baseEvent
                matchedModifyRules.forEach { baseEvent.tags.add(it.name) }
                baseEvent.controlInfo.isModify = true
                // As in the fuse branch, isModify is always set, while isShutdown and the category
                // depend on the sample flag.
                if (event.getShutdownSampleRateModel().modifySampleRate) {
                    baseEvent.categories.add("shutdown")
                    baseEvent.controlInfo.isShutdown = true
                }
                // 记录变更事件日志
                LogManager.log("Helios:Network-Invoke", {
                    "ShutdownManager id:${event.baseEvent.invokeContext.hookId} \ncontrolInfo:${event.baseEvent.controlInfo} monitorScenes:${event.baseEvent.tags}"
                })
                // Here the action checkpoint comes after the log call, whereas the fuse branch
                // records it before logging.
                costTimeline.logCostTime("shutdown_modify_action_${event.baseEvent.eventType}")
            }
        }
    }
}
