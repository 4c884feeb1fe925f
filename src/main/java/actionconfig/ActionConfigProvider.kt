package actionconfig

import com.bytedance.lynx.hybrid.settings.HybridSettings
import spark.security.TorreZaValueHolder

/**
 * The security actions that the settings add to the built-in ones, read from
 * "spark_security_action_config" as each service's name to its codes, each code to
 * [message, intercept] (for example {"TorreZaJSBService": {"1001": ["blocked", true]}}); read on
 * each use, so a settings update applies at once; none when the settings give none.
 */
class ActionConfigProvider : TorreZaValueHolder {
    override val value: Map<String, Map<Int, List<Any>>>
        get() {
            val config = HybridSettings.getConfig("spark_security_action_config") ?: return emptyMap()
            val services = LinkedHashMap<String, Map<Int, List<Any>>>()
            for (service in config.keys()) {
                val codes = config.optJSONObject(service) ?: continue
                val actions = LinkedHashMap<Int, List<Any>>()
                for (code in codes.keys()) {
                    val entry = codes.optJSONArray(code) ?: continue
                    val number = code.toIntOrNull() ?: continue
                    actions[number] = (0 until entry.length()).map { entry.get(it) }
                }
                services[service] = actions
            }
            return services
        }
}
