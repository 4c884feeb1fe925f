/*
 * Picks a ShortLinkConfig variant at run time by evaluating condition expressions against caller
 * parameters and built-in time and region variables. resolveConfig checks the conditions in order.
 * For the first one that is true, Gson parses its variant JSON and that config is returned. If
 * none is true, the given config comes back unchanged. evaluateBuiltins calls every built-in
 * provider and returns their current values.
 */
package expression

import app.concurrent.GsonUtils
import app.remoteconfig.ConfigStore
import shortlink.ShortLinkConfig
import java.util.TimeZone
import kotlin.reflect.KFunction0

internal object ConfigResolver {
    // Built-in variables available to every condition expression
    private val builtins: Map<String, KFunction0<Value>> = mapOf(
        "_std_unixtime_" to ::getUnixTime,
        "_std_local_unixtime_" to ::getLocalUnixTime,
        "_std_op_region_" to ::getOpRegion
    )
    private val resolver = ExprEvaluator(builtins)
    private fun getLocalUnixTime(): IntegerType {
        val zone = TimeZone.getDefault()
        val instant = System.currentTimeMillis()
        // rawOffset ignores daylight saving; for example, a +8h zone adds 28,800,000 ms before the
        // division to seconds.
        val offset = zone.rawOffset
        return IntegerType((instant + offset) / 1000)
    }

    private fun getOpRegion(): StringType {
        return StringType(ConfigStore.region.code())
    }

    private fun getUnixTime(): IntegerType {
        return IntegerType(System.currentTimeMillis() / 1000)
    }

    fun resolveConfig(
        config: ShortLinkConfig,
        dynamicParams: Map<String, String>
    ): ShortLinkConfig {
        var current = config
        val condition = config.realTimeCondition ?: return config
        // The first matching condition selects the variant
        for (it in condition.asPairs()) {
            val expr = it.first
            val j = it.second
            // getOrThrow rethrows any evaluation failure, and the cast expects the expression to
            // produce a Boolean.
            val matched = resolver.evaluate(expr, dynamicParams).getOrThrow() as Boolean
            if (matched) {
                current = GsonUtils.gson.fromJson(
                    condition.variants[j],
                    ShortLinkConfig::class.java
                )
                break
            }
        }
        return current
    }

    fun evaluateBuiltins(): Map<String, Any> {
        return builtins.map { it.key to it.value() }.toMap()
    }
}
