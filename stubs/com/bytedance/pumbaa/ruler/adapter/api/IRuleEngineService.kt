// Stand-in for the privacy SDK's rule engine service interface: the host hands an engine in
// through CommonProxy.ruleEngine; none is loaded here, so callers see no engine.
package com.bytedance.pumbaa.ruler.adapter.api

interface IRuleEngineService {
    /** Whether the engine's rules accept the exempt tag [tag]. */
    fun b(tag: String): Boolean
}
