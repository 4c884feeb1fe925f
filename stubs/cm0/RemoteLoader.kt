// Stand-in for the bridge kit's remote permission config loader: no permission config server is reachable here, so it fetches nothing and the next loader answers.
package cm0

import org.json.JSONObject

class RemoteLoader : PermissionConfigLoader() {
    override fun fetchConfig(): JSONObject? = null
}
