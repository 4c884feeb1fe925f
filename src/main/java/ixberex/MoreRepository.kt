/*
 * Supplies the "more" home data from three sources: a settings section JSON, a key-value cache,
 * and a network call. The settings path always yields an object because of its default fallback.
 * The other two paths return null on any failure. A successful network result with non-empty
 * sections is serialized into the cache under "more_keva", and fetchLocalCacheData later reads it
 * from there. clearCache wipes the whole "more_repo" store, not just that key.
 */
package ixberex

import network2.ApiClientFactory
import app.registry.ServiceRegistry
import app.settings4.getSettingsSectionJson
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import client.AppHomeData
import client.ClientApiClient
import com.bytedance.keva.Keva
import executor.ExecutorDispatchers
import json.GsonProvider
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import network.await

object MoreRepository {
    internal val keva: Keva = Keva.getRepo("more_repo")
    /**
     * The base URL is built once, when the object is first initialized, from the domain of the
     * first registered IDomainProvider.
     */
    private val apiClient = ApiClientFactory.RetrofitBuilder.create(
        baseUrl = ("https://${ServiceRegistry.first(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").domain}/"),
        serviceClass = ClientApiClient::class.java
    )

    /**
     * 解析首页数据，失败时返回默认值
     */
    fun readHomeData(): AppHomeData {
        // Parse exceptions and a null result from Gson both end in a default AppHomeData().
        return kotlin.runCatching {
            GsonProvider.gson.fromJson(getSettingsSectionJson(), AppHomeData::class.java)
        }.getOrNull() ?: AppHomeData()
    }

    /**
     * 清理缓存
     */
    fun clearCache() {
        keva.clear()
    }

    /**
     * 读取more数据存储，在io线程中操作
     * @return AppHomeData?
     */
    suspend fun fetchLocalCacheData(): AppHomeData? =
        withContext(ExecutorDispatchers.ioDispatcher) {
            // Checking the key first means an absent entry gives null, without attempting to parse
            // the fallback string.
            if (keva.contains("more_keva")) {
                keva.getString("more_keva", "").let { jsonStr ->
                    kotlin.runCatching {
                        GsonProvider.gson.fromJson(
                            jsonStr,
                            AppHomeData::class.java
                        )
                    }.getOrNull()
                }
            } else null
        }

    /**
     * 请求more数据接口
     * @return AppHomeData?
     */
    suspend fun requestMoreApi(): AppHomeData? {
        // Network or await exceptions are swallowed here and end in the final null return.
        kotlin.runCatching {
            apiClient.appHomeV2(1).await()
        }.getOrNull()?.let {
            // If the coroutine was cancelled after the response arrived, nothing is cached or
            // returned.
            if (it.code == 0 && coroutineContext.isActive) {
                // A response with null or empty sections returns null and leaves the existing
                // cache untouched.
                if (!it.data?.sections.isNullOrEmpty()) {
                    kotlin.runCatching { GsonProvider.gson.toJson(it.data) }.getOrNull()
                        ?.let { json ->
                            if (json.isNotEmpty()) {
                                keva.storeString("more_keva", json)
                            }
                        }
                    // The data is returned even when serialization or the cache write was skipped.
                    return it.data
                }
            }
        }
        return null
    }

}
