package debug.interceptor

import client.DefaultHttpClient
import headers.HttpClient

/**
 * Hands out a new DefaultHttpClient on every get call.
 */
class DefaultHttpClientFactory : HttpClient.Provider {

    override fun get(): HttpClient {
        return DefaultHttpClient()
    }

}
