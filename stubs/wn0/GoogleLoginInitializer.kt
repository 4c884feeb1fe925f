// Stand-in for the sign-in SDK's Google sign-in (sign-in is not rebuilt here): keeps the client id the app starts it with.
package wn0

import android.content.Context

class GoogleLoginInitializer(private val clientId: String) {
    fun init(context: Context) {
        GoogleLoginInitializer.clientId = clientId
    }

    companion object {
        @Volatile
        var clientId: String? = null
            private set
    }
}
