/*
 * Fetches a Lynx template by URL through the resource service and hands back the bytes or an error
 * message. load builds request params for the template type, lets ResourceServiceHolder resolve
 * the URL, normalizes the result and starts an asynchronous fetch. The response goes to postBytes
 * or postError, which post the callback to MainThreadExecutor and do nothing when it is null.
 */
package app.hybrid.runtime

import app.concurrent.ConfigCenter2
import com.bytedance.forest.model.RequestParams
import loader.ResourceFetcher2
import resource.fetch.ResourceType
import resource.ResourceServiceHolder
import threading.MainThreadExecutor

/**
 * ResourceLoader - 资源加载器
 * 使用 Forest SDK 加载 Lynx 模板资源
 */
class ResourceLoader : ResourceFetcher2() {

    override fun load(url: String, callback: FetchCallback?) {
        // With no service, an error is posted and no fetch is made.
        val resourceService = ResourceServiceHolder.getService(null)
        if (resourceService == null) {
            postError(callback, "ResourceLoader Not Found!")
            return
        }
        
        // 使用 RequestParams 并设置 resourceType
        var params = RequestParams(ResourceType.LYNX_TEMPLATE)
        params.loadToMemory = true
        
        // 根据配置决定是否禁用重定向
        if (ConfigCenter2.shouldDisableRedirect()) {
            params.allowRedirectInternally = false
        }
        params.needLocalFile = false
        
        val finalUrl = ResourceServiceHolder.resolveUrl(url, params)
        params = UrlHelper.normalize(finalUrl).let { normalizedUrl ->
            if (normalizedUrl != url) {
                // Compared with the caller's url, so a change made by either resolveUrl or
                // normalize records the original under resource_url.
                params.customParams["resource_url"] = url
            }
            
            // 使用 Forest 加载资源
            resourceService.fetchResourceAsyncIfNeed(
                normalizedUrl,
                params
            ) { response ->
                val bytes = response.bytes
                // Success needs both isSuccess and non-null bytes; in every other case the error
                // text is errorInfo's string form.
                if (response.isSuccess && bytes != null) {
                    postBytes(callback, bytes)
                } else {
                    postError(callback, response.errorInfo.toString())
                }
            }
            
            // The let returns the same params object, so the reassignment leaves params unchanged.
            params
        }
    }

    private fun postError(callback: FetchCallback?, msg: String) {
        callback?.let {
            MainThreadExecutor.post(Runnable {
                it.onError(msg)
            })
        }
    }

    private fun postBytes(callback: FetchCallback?, bytes: ByteArray) {
        callback?.let {
            MainThreadExecutor.post(Runnable {
                it.onSuccess(bytes)
            })
        }
    }
}
