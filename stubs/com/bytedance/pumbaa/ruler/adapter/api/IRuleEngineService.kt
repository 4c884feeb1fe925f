// Stand-in for the privacy SDK's rule engine service interface: the host hands an engine in
// through CommonProxy.ruleEngine; none is loaded here, so callers see no engine. The Ixnevik
// service starts one it finds with the rule engine's config name and settings.
package com.bytedance.pumbaa.ruler.adapter.api

import app.proxy.CommonProxy
import app.proxy.MixinModel
import com.bytedance.ixnevik.base.ICommonService
import ruleengine.config.ConfigIdentifiable
import ruleengine.config.RuleEngineSettings

interface IRuleEngineService : ICommonService<MixinModel<CommonProxy, ConfigIdentifiable>, () -> RuleEngineSettings, Unit> {
    /** Whether the engine's rules accept the exempt tag [tag]. */
    fun b(tag: String): Boolean
}
