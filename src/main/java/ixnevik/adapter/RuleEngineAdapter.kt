/*
 * Implements HookEngine by splitting calls between two services: rule validation and strategy-name
 * lookup go to an IRuleEngineService, while registration of functions and parameter getters, value
 * lookup and policy requests go through the object returned by IPolicyDecision.a(). Results come
 * back unchanged from those services.
 */
package ixnevik.adapter

import app.pdp.CheckConfig
import app.pdp.PdpResult
import app.symbol.NamedValue
import app.symbol.SymbolicFunction
import com.bytedance.pumbaa.pdp.api.IPolicyDecision
import com.bytedance.pumbaa.ruler.adapter.api.IRuleEngineService
import hook.HookEngine
import app.ruler.EvalResult

/**
 * Adapter for Ixnevik [IRuleEngineService].
 */
class RuleEngineAdapter(
    private val ruleEngine: IRuleEngineService,
    private val policyDecision: IPolicyDecision
) : HookEngine {
    override fun registerFunction(func: SymbolicFunction) {
        policyDecision.a().registerFunc(func)
    }
    override fun getValue(valueName: String): Any? {
        return policyDecision.a().getValueByName(valueName)
    }

    /**
     * This overload takes a source and optional strategy names; the overload below takes only
     * params and functions.
     */
    override fun validate(source: String, strategyNames: List<String>?, params: Map<String, *>, functions: Map<String, SymbolicFunction>): EvalResult {
        return ruleEngine.c(source, strategyNames, params, functions)
    }

    override fun registerParamGetter(paramGetter: NamedValue<*>) {
        policyDecision.a().registerParamGetter(paramGetter)
    }

    override fun getStrategyNames(source: String, apiId: Int): List<String> {
        return ruleEngine.e(source, apiId)
    }

    override fun validate(params: Map<String, *>, functions: Map<String, SymbolicFunction>): EvalResult {
        return ruleEngine.f(params, functions)
    }

    override fun request(context: Map<String, Any?>, source: String, apiId: Int, checkConfigs: List<CheckConfig>?, action: (() -> Any?)?): PdpResult {
        // checkConfigs and action may both be null, and the context map may hold null values.
        return policyDecision.a(context, source, apiId, checkConfigs, action = action)
    }
}
