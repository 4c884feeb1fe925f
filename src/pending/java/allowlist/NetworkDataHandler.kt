/*
 * Strips or rewrites query and header fields of qualifying API events when the rule engine matches
 * the request's domain and path. The keys and values come from the global data config; a matched
 * rule's payload only chooses the action, delete or update. Cookie changes are not made here, only
 * flagged on the event through setNeedOperateCookie. When a change succeeds, the rule id is
 * recorded on the base event and the event is marked as data-modified.
 */
package allowlist

import app.compat.CompatHelper
import app.exempt.ExemptCodeRegistry
import app.network.NetworkEvent
import app.network.NetworkApiEvent
import com.bytedance.helios.network.NetworkComponent
import com.bytedance.helios.network.api.service.ReplaceConfig
import com.google.gson.JsonObject
import pns.experiment.PnsArchExperiment

/**
 * 根据规则引擎的匹配结果删除或替换请求中的 header/query 字段；NetworkDataHandler 对外提供 applyDataRules(event: NetworkEvent)
 */
object NetworkDataHandler {
    // 以 $ 开头的值替换为对应的设备标识
    private fun resolveTemplate(value: String): String? {
        // Only an exact "$did" or "$install_id" is resolved. A null getter result returns null,
        // which callers replace with the raw text, so "$did" stays literal when no id is
        // available. Other values, "$other" included, come back unchanged.
        return if (value.startsWith('$')) {
            when (value.substring(1)) {
                "did" -> NetworkComponent.commonProxy?.getDeviceIdGetter()?.invoke()
                "install_id" -> NetworkComponent.commonProxy?.getInstallIdGetter()?.invoke()
                else -> value
            }
        } else {
            value
        }
    }

    fun applyDataRules(event: NetworkEvent) {
        val code = event.baseEvent.getApiInfo().getId()
        // Proceeds only for a NetworkApiEvent whose API id is an exempt code or 400000 and whose
        // control info is not skipped.
        if (event is NetworkApiEvent && (ExemptCodeRegistry.getExemptCodes().contains(code) || 400000 == code) && !event.baseEvent.getControlInfo().isSkipped()) {
            val dataConfig = NetworkComponent.settings?.getNetworkConfig()?.getDataConfig()
            // An absent or disabled config, or the experiment flag being off, means no change.
            if (dataConfig == null || !dataConfig.isEnabled() || !PnsArchExperiment.isOldApmParamsEnabled()) {
                return
            }
            val crossPlatformContext = mutableMapOf<String, String?>(
                "source" to "network_data",
                "domain" to event.getDomain()
            )
            var path = event.getPath()
            // Trailing slashes are dropped before matching, so "/a/b//" is sent as "/a/b" and "/"
            // as an empty string.
            while (path != null && path.endsWith("/")) {
                path = path.substring(0, path.length - 1)
            }
            crossPlatformContext["path"] = path
            val evalResult = NetworkComponent.ruleEngine?.evaluate(crossPlatformContext)
            val matchedCount = evalResult?.items?.size ?: 0
            if (matchedCount > 0) {
                // The delete message is logged for any match, whatever action the rules carry.
                CompatHelper.logPlain(
                    "Helios:Network-Data",
                    "delete data for ${event.getDomain()}${event.getPath()}"
                )
            } else {
                CompatHelper.logPlain("Helios:Network-Data", "no handle for ${event.getDomain()}${event.getPath()}")
            }
            evalResult?.items?.forEach { evalItem ->
                val payload = evalItem.payload ?: return@forEach
                // A payload value that is not a JsonObject makes this cast throw, and nothing here
                // catches it.
                val ruleAction = payload.value as JsonObject?
                var modified = false
                // Unknown or missing actions change nothing. Each matched item repeats its action,
                // so two delete rules remove the same keys twice.
                when (ruleAction?.get("action")?.asString) {
                    "delete" -> {
                        if (dataConfig.getQueryConfig().getDeleteKeys().isNotEmpty()) {
                            if (event.getService()?.removeQueries(
                                    event,
                                    dataConfig.getQueryConfig().getDeleteKeys().toList()
                                ) == true
                            ) {
                                modified = true
                            }
                        }
                        if (dataConfig.getHeaderConfig().getDeleteKeys().isNotEmpty()) {
                            if (event.getService()?.removeHeaders(
                                    event,
                                    dataConfig.getHeaderConfig().getDeleteKeys().toList()
                                ) == true
                            ) {
                                modified = true
                            }
                        }
                        if (dataConfig.getCookieConfig().getDeleteKeys().isNotEmpty()) {
                            event.setNeedOperateCookie(true)
                        }
                    }
                    "update" -> {
                        if (dataConfig.getQueryConfig().getUpdateMap().isNotEmpty()) {
                            val replaceConfigs = dataConfig.getQueryConfig().getUpdateMap().mapValues { (_, rawValue) ->
                                ReplaceConfig(
                                    resolveTemplate(rawValue) ?: rawValue,
                                    "value"
                                )
                            }
                            // A change counts only when the service reports true; a null service
                            // or a false result leaves modified unset.
                            if (event.getService()?.replaceQueries(event, replaceConfigs) == true) {
                                modified = true
                            }
                        }
                        if (dataConfig.getHeaderConfig().getUpdateMap().isNotEmpty()) {
                            val replaceConfigs = dataConfig.getHeaderConfig().getUpdateMap().mapValues { (_, rawValue) ->
                                ReplaceConfig(
                                    resolveTemplate(rawValue) ?: rawValue,
                                    "value"
                                )
                            }
                            if (event.getService()?.replaceHeaders(event, replaceConfigs) == true) {
                                modified = true
                            }
                        }
                        if (dataConfig.getCookieConfig().getUpdateMap().isNotEmpty()) {
                            event.setNeedOperateCookie(true)
                        }
                    }
                }
                if (modified) {
                    // If the payload has no id, the change stays applied, but neither the id nor
                    // the modified flag is recorded.
                    val id = payload.id ?: return@forEach
                    val eventInfo = event.baseEvent.getMatchedRuleIds()
                    eventInfo.add(id)
                    event.baseEvent.setDataModified(true)
                }
            }
        }
    }
}
