// Stand-in for the sign-in SDK's platform config (sign-in is not rebuilt here): keeps the platform key the app starts it with.
package xn0

import android.content.Context

class ConfigInitializer(private val appKey: String) {
    fun init(context: Context) {
        platformKey = appKey
    }

    companion object {
        @Volatile
        var platformKey: String? = null
            private set
    }
}
