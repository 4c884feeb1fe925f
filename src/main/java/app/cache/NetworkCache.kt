/*
 * Runs a Retrofit-style call as a flow on the IO dispatcher. The flow first emits any cached
 * result, then emits the network result when the request policy calls for it. Each network call
 * that runs saves its body through CacheManager under the same context.
 */
package app.cache

import app.compat.CompatHelper
import app.diagnostics.Ensure
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.bytedance.i18n.magellan.infra.melveren_wrapper.cache.CacheManager
import com.bytedance.retrofit2.Call
import executor.ExecutorDispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import network.ApiResult
import network.NetworkUtils

// Emits the cached result first when one exists, then the network result as the request policy demands.
suspend fun <R> Call<R>.executeWithCache(config: CacheConfig<R>) = flow {
    // A method other than GET is only reported, and the call still goes ahead.
    if (request().method != "GET") {
        Ensure.ensureNotReachHere("request method must be GET")
    }
    // If the context cannot be built it stays null, so the network result is still emitted but is
    // not saved.
    val cacheContext = runCatching {
        CacheContext(config, request().url)
    }.onFailure {
        Ensure.ensureNotReachHere(it.toString())
    }.getOrNull()
    val cache = runCatching { CacheManager.getCache(cacheContext) }.onFailure {
        Ensure.ensureNotReachHere(it.toString())
    }.getOrNull()
    if (cache != null) {
        CompatHelper.logPlain(
            "network_cache",
            "find cache isValid:${cache.isValid}  ${cache.cacheInfo} ${cacheContext?.requestUrl}"
        )
        // The cached result is emitted whether or not the entry is still valid, and the true flag
        // marks it as coming from cache.
        emit(ApiResult.ApiSuccess(cache.data, null, true, cache.cacheInfo))
    }
    when (config.requestPolicy) {
        RequestPolicy.ALWAYS_REQUEST -> {
            emit(executeNetworkRequest<R>(cacheContext))
        }
        RequestPolicy.REFRESH_ON_EXPIRED -> {
            // When the cache is present and valid, the flow ends after the single cached emission.
            if (cache == null || cache.isValid.not()) {
                emit(executeNetworkRequest<R>(cacheContext))
            }
        }
    }
}.flowOn(ExecutorDispatchers.ioDispatcher)

/**
 * Returns an error result instead of throwing. With no network it gives ApiError at once, and any
 * exception from execute or from saving is logged and wrapped.
 */
fun <R> Call<R>.executeNetworkRequest(cacheContext: CacheContext<R>?): ApiResult<R> {
    return try {
        if (NetworkUtils.isNetworkAvailable()) {
            execute().let {
                val data = it.body() as R
                if (cacheContext != null) {
                    // The body is saved even when null or unsuccessful; filtering is left to
                    // CacheManager.
                    CacheManager.saveCache(cacheContext, data)
                }
                ApiResult.ApiSuccess(data, it, false)
            }
        } else {
            ApiResult.ApiError(NetworkNotAvailabeException("net work not available"))
        }
    } catch (exception: Exception) {
        CompatHelper.logErrorThrowable("network_cache", exception.message, exception)
        ApiResult.ApiError(exception, null)
    }
}
