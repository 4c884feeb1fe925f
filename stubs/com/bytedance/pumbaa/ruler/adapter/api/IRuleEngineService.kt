// Stand-in for the privacy SDK's rule engine service interface: the host hands an engine in
// through CommonProxy.ruleEngine; none is loaded here, so callers see no engine. The Ixnevik
// service starts one it finds with the rule engine's config name and settings.
package com.bytedance.pumbaa.ruler.adapter.api

import app.proxy.CommonProxy
import app.proxy.MixinModel
import app.ruler.EvalResult
import app.symbol.SymbolicFunction
import com.bytedance.ixnevik.base.ICommonService
import ruleengine.config.ConfigIdentifiable
import ruleengine.config.RuleEngineSettings

interface IRuleEngineService : ICommonService<MixinModel<CommonProxy, ConfigIdentifiable>, () -> RuleEngineSettings, Unit> {
    /** Whether the engine's rules accept the exempt tag [tag]. */
    fun b(tag: String): Boolean

    /** Evaluates [source]'s rules (those of [strategyNames], or all) on [params]. */
    fun c(source: String, strategyNames: List<String>?, params: Map<String, *>, functions: Map<String, SymbolicFunction>): EvalResult

    /** The strategies of [source] that apply to [apiId]. */
    fun e(source: String, apiId: Int): List<String>

    /** Evaluates the engine's rules on [params]. */
    fun f(params: Map<String, *>, functions: Map<String, SymbolicFunction>): EvalResult
}
