/*
 * Builds OkHttp clients and Retrofit APIs with no caching, so each call returns a new object. A
 * caller first gets a client from createClient with its own ServerConfigInterceptor2. It then
 * passes that client to createLoggingApi, createPkiApi or createSamplingApi, so one client and its
 * interceptor chain can serve several APIs. The class is open so subclasses can change how clients
 * are made.
 */
package app.sdk.core

import codepoint.CodePointInfo
import config3.Endpoint
import okhttp3.OkHttpClient
import privacy.PrivacyApiHooks
import cyvidor.KeysApi
import cyvidor.SampleApi
import cyvidor.VersionedLogApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

internal open class ClientFactory {

    /**
     * The interceptor passed in runs first on each request, ahead of the ETag cache and rate limit
     * interceptors. All three timeouts are 30000 ms.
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
     * A fresh builder is made on each call, so every returned client has its own interceptor
     * instances.
     */
    fun createClient(serverConfigInterceptor: ServerConfigInterceptor2): OkHttpClient {
        return PrivacyApiHooks.buildOkHttpClient(getOkHttpClientBuilder(serverConfigInterceptor), CodePointInfo("YCtuUwA8StnfVEMkQVyDPw==", null))
    }

    /**
     * The base URL comes from Endpoint.LOGGING, while headers and limits come from whichever
     * client the caller passes in.
     */
    fun createLoggingApi(okHttpClient: OkHttpClient): VersionedLogApi {
        return PrivacyApiHooks.buildApiClient(
                Retrofit.Builder()
                        .baseUrl(Endpoint.LOGGING.baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create()),
                        CodePointInfo("YCtuUwA8StnfVEMkQVyDPw==", null)
        ).create(VersionedLogApi::class.java)
    }

    fun createPkiApi(okHttpClient: OkHttpClient): KeysApi {
        return PrivacyApiHooks.buildApiClient(
                Retrofit.Builder()
                        .baseUrl(Endpoint.PKI.baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create()),
                        CodePointInfo("YCtuUwA8StnfVEMkQVyDPw==", null)
        ).create(KeysApi::class.java)
    }

    fun createSamplingApi(okHttpClient: OkHttpClient): SampleApi {
        return PrivacyApiHooks.buildApiClient(
                Retrofit.Builder()
                        .baseUrl(Endpoint.SAMPLING.baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create()),
                        CodePointInfo("YCtuUwA8StnfVEMkQVyDPw==", null)
        ).create(SampleApi::class.java)
    }
}
