// Stand-in for the push SDK (pushsdk): there is no push server here, so it keeps the push settings it is handed.
package pushsdk

import android.content.Context
import org.json.JSONObject

class PushSdk private constructor() {
    @Volatile
    var settings: JSONObject? = null
        private set

    fun updateSettings(context: Context, settings: JSONObject?) {
        this.settings = settings
    }

    companion object {
        private val instance = PushSdk()

        @JvmStatic
        fun get(): PushSdk = instance
    }
}
