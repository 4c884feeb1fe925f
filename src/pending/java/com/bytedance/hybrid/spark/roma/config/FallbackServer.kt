/*
 * Fetches a per-page config from a remote server, caches results per page name and returns them
 * through callbacks. Callers use getCachedConfig, which answers from the memoizer when it holds a
 * success and otherwise asks the memoizer to run getSparkConfigInternal. That method runs the
 * network call as a task on SafeExecutor. It parses a successful body into SparkConfigResponse and
 * reports its config, or reports a failure built from the error body. The service and the memoizer
 * are each created once, when the object is first used.
 */
package com.bytedance.hybrid.spark.roma.config

import com.bytedance.retrofit2.Call
import app.concurrent.AsyncMemoizer
import app.concurrent.ExecutionMode
import app.concurrent.JsonCodec
import app.concurrent.SafeExecutor
import com.google.gson.annotations.SerializedName
import app.remoteconfig.ConfigStore
import shortlink.ShortLinkConfig
import retrofit2.http.GET
import retrofit2.http.Query
import wl0.i_2

internal object FallbackServer {

    /**
     * The service may come back null; getSparkConfigInternal checks for that on every request
     * instead of failing here.
     */
    private val api = ConfigStore.createService(
        host = "https://config.server.example",
        clazz = FallbackServer.API::class.java,
    )

    /**
     * Results are memoized per page name and expire after the configured invalidation duration.
     */
    private val configCache = AsyncMemoizer<String, Result<ShortLinkConfig>>(
        block = ::getSparkConfigInternal,
        invalidationDuration = ConfigStore.getSettings().getInvalidationDuration()
    )

    private fun getSparkConfigInternal(pageName: String, callback: (Result<ShortLinkConfig>) -> Unit) {
        // Fails fast through the callback when the service could not be created.
        if (api == null) {
            callback(Result.failure(SparkConfigException(message = "Server instance is null!")))
            return
        }
        // When params is null, every nullable query value is sent as null, and versionCode and oid
        // fall back to 0.
        val params = ConfigStore.getFallbackServerParams()
        SafeExecutor.runTask(
            executionMode = ExecutionMode.Blocked,
            task = Runnable {
                // The network call is wrapped so that exceptions reach the callback as failures
                // instead of escaping the task.
                runCatching {
                    api.getSparkConfig(
                        pageName = pageName,
                        aid = params?.getAid(),
                        deviceId = params?.getDeviceId(),
                        versionCode = params?.getVersionCode() ?: 0,
                        cpuModel = params?.getCpuModel(),
                        oid = params?.getOid() ?: 0,
                        cdid = params?.getCdid(),
                        extraJson = params?.getExtraJson()
                    ).execute()
                }.onFailure {
                    callback(Result.failure(it))
                }.onSuccess { response ->
                    runCatching {
                        // A non-successful status, a body parse error, or a parsed body without a
                        // config all lead to the failure branch below; for example, a successful
                        // response whose JSON lacks "config" parses to a null config and is
                        // reported as a failure.
                        if (response.isSuccessful) {
                            JsonCodec.fromJson(
                                json = response.body().e().reader().readText(),
                                type = FallbackServer.SparkConfigResponse::class.java
                            )
                        } else null
                    }.getOrNull()?.config?.also {
                        callback(Result.success(it))
                    } ?: callback(
                        Result.failure(
                            runCatching {
                                // The error body is parsed as a SparkConfigException so the
                                // server's code and message become the failure; if that parse
                                // throws, a generic "response is null!" exception is used instead.
                                JsonCodec.fromJson(
                                    json = response.errorBody().e().reader().readText(),
                                    type = FallbackServer.SparkConfigException::class.java
                                )
                            }.getOrDefault(FallbackServer.SparkConfigException(message = "response is null!"))
                        )
                    )
                }
            }
        )
    }

    /**
     * Returns a cached success right away; otherwise it starts a request and returns null, and the
     * result comes only through the callback.
     */
    fun getCachedConfig(pageName: String, callback: (Result<ShortLinkConfig>) -> Unit): ShortLinkConfig? {
        // A cached failure is not returned, so it leads to a new request.
        configCache.getCached(pageName)?.getOrNull()?.let { return it }
        configCache.request(pageName, callback)
        return null
    }

    interface API {
        @GET("spark_config")
        fun getSparkConfig(
            @Query("__s_key") pageName: String,
            @Query("app_id") aid: String?,
            @Query("device_id") deviceId: String?,
            @Query("client_version") versionCode: Long,
            @Query("cpu_model") cpuModel: String?,
            @Query("oid") oid: Int,
            @Query("cdid") cdid: String?,
            @Query("ab_extra_data") extraJson: String?,
        ): Call<i_2>
    }

    /**
     * Only the "config" key is read; when it is absent the field stays null, which
     * getSparkConfigInternal treats as a failure.
     */
    internal data class SparkConfigResponse(
        @SerializedName("config")
        val config: ShortLinkConfig? = null
    )

    /**
     * The serialization annotations let the JSON codec map an error body's "code" and "message"
     * straight onto this exception.
     */
    internal class SparkConfigException(
        @SerializedName("code")
        private val code: Int = 0,
        @SerializedName("message")
        override val message: String,
        cause: Throwable? = null
    ) : Throwable(cause)
}
