// Stand-in for the bridge kit's permission config cache: the config the loaders found last, and the provider they read for.
package cm0

import org.json.JSONObject
import zl0.PermissionConfigProvider

object ConfigCache {
    @Volatile
    var provider: PermissionConfigProvider? = null
        private set

    @Volatile
    var config: JSONObject? = null
        private set

    @JvmStatic
    fun bindProvider(provider: PermissionConfigProvider) {
        this.provider = provider
    }

    @JvmStatic
    fun updateConfig(config: JSONObject) {
        this.config = config
    }
}
