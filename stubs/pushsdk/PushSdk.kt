// Stand-in for the push SDK (pushsdk): there is no push server here, so it keeps what it is handed (config, device ids, settings, notification switch).
package pushsdk

import android.content.Context
import org.json.JSONObject

class PushSdk private constructor() {
    @Volatile
    var config: PushConfig? = null
        private set

    @Volatile
    var deviceIds: Triple<String, String, String>? = null
        private set

    @Volatile
    var settings: JSONObject? = null
        private set

    @Volatile
    var notificationsEnabled: Boolean? = null
        private set

    fun init(config: PushConfig) {
        this.config = config
    }

    fun start(did: String, iid: String, uDid: String) {
        deviceIds = Triple(did, iid, uDid)
    }

    fun updateSettings(context: Context, settings: JSONObject?) {
        this.settings = settings
    }

    fun onNotificationEnableChanged(context: Context, enabled: Boolean) {
        notificationsEnabled = enabled
    }

    companion object {
        private val instance = PushSdk()

        @JvmStatic
        fun get(): PushSdk = instance
    }
}
