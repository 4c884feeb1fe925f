// Stand-in for the bridge kit's permission config loader: one source of the bridge's permission config, reading through its provider.
package cm0

import org.json.JSONObject
import zl0.PermissionConfigProvider

abstract class PermissionConfigLoader {
    private var configProvider: PermissionConfigProvider? = null

    protected val provider: PermissionConfigProvider?
        get() = configProvider

    abstract fun fetchConfig(): JSONObject?

    open fun setProvider(provider: PermissionConfigProvider?) {
        configProvider = provider
    }
}
