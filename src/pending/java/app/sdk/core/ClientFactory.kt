package app.sdk.core

import codepoint.CodePointInfo
import config3.Endpoint
import n42.f0_2
import okhttp3.OkHttpClient
import p42.a_2
import privacy.PrivacyApiHooks
import cyvidor.LoggingAPI
import cyvidor.PKIAPI
import cyvidor.SamplingAPI
import java.util.concurrent.TimeUnit

open class ClientFactory {

    /**
     * Every client shares 30 second connect, write and read timeouts; the caller's interceptor
     * runs before the ETag cache and rate limit interceptors.
     */
    private fun getOkHttpClientBuilder(serverConfigInterceptor: ServerConfigInterceptor2): OkHttpClient.Builder {
        return OkHttpClient.Builder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .addInterceptor(serverConfigInterceptor)
                .addInterceptor(EtagCacheInterceptor())
                .addInterceptor(RateLimitInterceptor())
    }

    /**
     * Each call builds a new client, so callers should reuse the result to share its connection
     * pool.
     */
    fun createClient(serverConfigInterceptor: ServerConfigInterceptor2): OkHttpClient {
        return PrivacyApiHooks.buildOkHttpClient(getOkHttpClientBuilder(serverConfigInterceptor), CodePointInfo("YCtuUwA8StnfVEMkQVyDPw==", null))
    }

    /**
     * The same client can be passed to several create methods; only the base URL and the service
     * interface differ.
     */
    fun createLoggingApi(okHttpClient: OkHttpClient): LoggingAPI {
        return PrivacyApiHooks.buildApiClient(
                f0_2.b_2()
                        .b(Endpoint.LOGGING.baseUrl)
                        .f(okHttpClient)
                        .a(a_2.g().f()),
                        CodePointInfo("YCtuUwA8StnfVEMkQVyDPw==", null)
        ).b(LoggingAPI::class.java)
    }

    fun createPkiApi(okHttpClient: OkHttpClient): PKIAPI {
        return PrivacyApiHooks.buildApiClient(
                f0_2.b_2()
                        .b(Endpoint.PKI.baseUrl)
                        .f(okHttpClient)
                        .a(a_2.g().f()),
                        CodePointInfo("YCtuUwA8StnfVEMkQVyDPw==", null)
        ).b(PKIAPI::class.java)
    }

    fun createSamplingApi(okHttpClient: OkHttpClient): SamplingAPI {
        return PrivacyApiHooks.buildApiClient(
                f0_2.b_2()
                        .b(Endpoint.SAMPLING.baseUrl)
                        .f(okHttpClient)
                        .a(a_2.g().f()),
                        CodePointInfo("YCtuUwA8StnfVEMkQVyDPw==", null)
        ).b(SamplingAPI::class.java)
    }
}
