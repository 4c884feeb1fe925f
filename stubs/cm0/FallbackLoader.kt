// Stand-in for the bridge kit's fallback permission config loader: the built-in config, with no namespace rules, so a chain always ends with a config.
package cm0

import org.json.JSONObject

class FallbackLoader : PermissionConfigLoader() {
    override fun fetchConfig(): JSONObject = JSONObject().put("data", JSONObject())
}
