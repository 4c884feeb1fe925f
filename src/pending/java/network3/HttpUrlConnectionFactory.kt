package network3

import client.DefaultHttpClient
import headers.HttpClient

/**
 * 不使用 OkHttp 时的 HttpClient 工厂
 */
class HttpUrlConnectionFactory : HttpClient.Factory {
    /**
     * Returns a new DefaultHttpClient on every call; nothing is cached.
     */
    override fun get(): HttpClient {
        return DefaultHttpClient()
    }
}
