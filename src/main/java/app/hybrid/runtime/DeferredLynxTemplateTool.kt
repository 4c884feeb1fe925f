/*
 * Fetches Lynx template binaries through a resource loader and can decode them into a
 * TemplateBundle, returning each step as a Deferred that other code can await. preloadTemplate
 * adds enable_memory_cache=1 to hybridContext.url, then, inside a coroutine, registers the
 * context, builds RequestParams and turns the loader's callback into a suspended result. preDecode
 * checks TemplateCacheManager first; otherwise it awaits preloadTemplate, decodes the bytes when
 * no bundle came back, and fills the public and container caches. Both methods publish what they
 * get on hybridContext through putDependency and store their deferreds in TemplateCacheManager,
 * which other code can look up.
 */
package app.hybrid.runtime

import android.net.Uri
import app.concurrent.ConfigCenter2
import logging.Logger2
import hybridutils.TemplateUrlBuilder as TemplateCacheKey
import cache.ForestResourceLoader
import cache.ForestResourceLoader as ForestResourceService
import cache.ResourceServiceHolder
import com.bytedance.forest.Forest
import com.bytedance.forest.model.GeckoSource
import com.bytedance.forest.model.RequestParams
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.service.IResourceServiceX
import com.zenlafen.tasm.TemplateBundle
import com.zenlafen.tasm.f1_2
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import welvefen.HybridKit
import resource.fetch.ResourceResponse
import resource.fetch.ResourceType
import schemaparser.SchemaParser

object DeferredLynxTemplateTool {

    /**
     * The context's own scope is used when it has one, so cancelling that scope cancels the
     * template work; GlobalScope jobs are not tied to any container.
     */
    private fun resolveScope(hybridContext: HybridContext): CoroutineScope {
        return hybridContext.coroutineScope
            ?: GlobalScope
    }

    /**
     * 预解码 LynxTemplate，返回解码后的 [TemplateLoadResult]
     */
    suspend fun preDecode(
        hybridContext: HybridContext,
        forest: Forest? = null,
        needPublicCache: Boolean? = true
    ): Deferred<TemplateLoadResult> {

        // The url is recorded as the caller passed it, before preloadTemplate appends
        // enable_memory_cache.
        TemplateCacheManager.recordUrl(hybridContext.url)
        // The block's preloadTemplate rewrites hybridContext.url, so the deferred is registered
        // under the url read here.
        val url = hybridContext.url
        val deferred = resolveScope(hybridContext).async<TemplateLoadResult> {

            // 优先从缓存获取
            val cached = TemplateCacheManager.getTemplateData(hybridContext.url)
                ?: TemplateCacheManager.loadTemplateData(hybridContext.url)
            if (cached != null) {
                hybridContext.putDependency(TemplateBundle::class.java, cached.bundle)
                hybridContext.putDependency(ResourceResponse::class.java, cached.response)
                return@async TemplateLoadResult(
                    url = hybridContext.url,
                    response = cached.response,
                    bytes = null,
                    status = LoadStatus.SUCCESS,
                    bundle = cached.bundle
                )
            }

            // Passing doPreDecode=true lets the fetch request a decoded TemplateBundle instead of
            // raw bytes. await suspends this coroutine until the loader callback resumes the
            // preload coroutine.
            val loadResult = preloadTemplate(hybridContext, forest, true).await()
            if (loadResult.status == LoadStatus.FAILURE) {
                return@async loadResult
            }
            val cdnResource = loadResult.response
            val bytes = loadResult.bytes

            try {
                val startDecode = System.currentTimeMillis()
                var bundle = loadResult.bundle
                // A null bundle means the fetch returned bytes, so they are decoded here. The key
                // is built from the channel, bundle and url of the response's request.
                if (bundle == null) {
                    bundle = TemplateBundle.b(
                        bytes,
                        f1_2.b_2()
                            .b(
                                TemplateCacheKey.build(
                                    cdnResource?.request?.options?.channel,
                                    cdnResource?.request?.options?.bundle,
                                    cdnResource?.request?.url
                                )
                            )
                            .a()
                    )
                }
                // The abParams entry is used only when it is a List. For example, entries 3 and 7
                // become "3,7" before transformAbValue. Any null in the chain leaves abVersion
                // null.
                val extra1 = bundle.d()
                val abParams = extra1?.get("abParams") as? List<*>
                val str = abParams?.joinToString(",")
                val abVersion = str?.let { ContainerManager.instance.baseInfoConfig?.transformAbValue(it)?.toString() }
                // data is null when the response is null. In that case neither cache is written,
                // but the bundle is still returned as SUCCESS.
                val data = cdnResource?.let { TemplateData2(bundle, it,abVersion) }
                // needPublicCache is nullable, and null is treated the same as false.
                if (needPublicCache == true && data != null) {
                    // From here on hybridContext.url has been rewritten by preloadTemplate, so
                    // cache writes use the url that carries enable_memory_cache=1.
                    TemplateCacheManager.putTemplateData(hybridContext.url, data)
                }
                val containerCache =
                    TemplateCacheManager.containerCaches[TemplateCacheManager.getCacheKey(hybridContext.url)]
                // The container cache is written only when a container cache already exists for
                // this url's key.
                if (containerCache != null && data != null) {
                    containerCache.templates[TemplateCacheManager.getCacheKey(hybridContext.url)] = data
                }
                Logger2.log("DeferredLynxTemplateTool", "decode templateBundle cost: ${System.currentTimeMillis() - startDecode}; url=${hybridContext.url}")
                hybridContext.putDependency(TemplateBundle::class.java, bundle)
                hybridContext.putDependency(ResourceResponse::class.java, cdnResource)
                // The preload result object is changed in place and returned, so its url, response
                // and bytes carry over.
                loadResult.status = LoadStatus.SUCCESS
                loadResult.bundle = bundle
                loadResult
            } catch (t: Throwable) {
                loadResult.status = LoadStatus.FAILURE
                loadResult.error = t.message.toString()
                loadResult
            }
        }

        // Registration uses the url read before launch. If a container cache exists for that key,
        // the deferred goes into its deferreds map; otherwise it goes into the shared store.
        val cacheKey = TemplateCacheManager.getCacheKey(url)
        if (TemplateCacheManager.containerCaches.containsKey(cacheKey)) {
            TemplateCacheManager.containerCaches[cacheKey]?.deferreds?.let {
                it[cacheKey] = deferred
            }
        } else {
            TemplateCacheManager.putDeferred(url, deferred)
        }
        return deferred
    }

    /**
     * 预加载 LynxTemplate 二进制数据，不进行解码
     *
     * @param doPreDecode 是否由外层执行预解码逻辑
     */
    suspend fun preloadTemplate(
        hybridContext: HybridContext,
        forest: Forest? = null,
        doPreDecode: Boolean = false
    ): Deferred<TemplateLoadResult> {

        // ensure enable_memory_cache=1 in lynx-template url
        val originUri = Uri.parse(hybridContext.url)
        val uriBuilder = originUri.buildUpon()
        // The parameter is appended, not replaced. A url without it gains enable_memory_cache=1,
        // and a url that already has the value "1" is left unchanged. A url with "0" ends up with
        // both values.
        if (originUri.getQueryParameter("enable_memory_cache") != "1") {
            uriBuilder.appendQueryParameter("enable_memory_cache", "1")
        }

        val url = uriBuilder.build().toString()
        // The caller's context is changed before launch, so every result url and the
        // putPreloadDeferred key use the rewritten form.
        hybridContext.url = url

        val deferred = resolveScope(hybridContext).async<TemplateLoadResult> {
            val startTime = System.currentTimeMillis()
            // Registration and kit initialization run inside the coroutine, before any
            // fetching.
            HybridContext.putHybridContext(hybridContext.containerId, hybridContext)
            HybridKit.ensureInitialized()

            // Schema parameters are parsed from the rewritten url.
            val param = SchemaParser.parseSchemaDefault(url, emptyMap(), null, hybridContext.containerId)
            hybridContext.usePreload = true
            try {
                // A ForestResourceLoader that wraps a different Forest from the one passed in is
                // replaced by a new loader around the passed Forest. Since ForestResourceService
                // aliases ForestResourceLoader, the other two branches both return the service
                // unchanged.
                val res = ResourceServiceHolder.getResourceService(hybridContext)?.let { resourceService ->
                    if (resourceService is ForestResourceLoader && forest != null && resourceService.getForest() !== forest) {
                        // 替换forest
                        val tmp = ForestResourceLoader(forest);
                        tmp
                    } else if (resourceService is ForestResourceService && forest != null) {
                        resourceService
                    } else {
                        resourceService
                    }
                }
                // With no service, the passed Forest is wrapped instead. If neither is available,
                // FAILURE is returned without any fetch.
                val loader: IResourceServiceX = res ?: forest?.let { ForestResourceLoader(it) }
                ?: return@async TemplateLoadResult(
                    url = hybridContext.url,
                    response = null,
                    bytes = null,
                    status = LoadStatus.FAILURE,
                    error = "ResourceLoader Not Found!"
                )

                // The request asks for content in memory rather than as a local file.
                val requestParams = RequestParams(ResourceType.LYNX_TEMPLATE)
                requestParams.loadToMemory = true
                requestParams.needLocalFile = false
                if (ConfigCenter2.disableTemplateRedirect()) {
                    requestParams.allowRedirectInternally = false
                }
                // The request asks for a decoded TemplateBundle only when preDecode is the caller,
                // the config enables bundle consumption and the loader is Forest-backed.
                if (doPreDecode && ConfigCenter2.isBundleConsumeEnabled() && loader is ForestResourceService) {
                    requestParams.consumeType = TemplateBundle::class.java
                    requestParams.dataSupplier = ConfigCenter2.getDataSupplier()
                }
                requestParams.customParams["rl_container_uuid"] = hybridContext.containerId
                requestParams.customParams["hybrid_channel"] = "Lynx_Template_Preload"
                requestParams.allowIOOnMainThread = true
                // Gecko info on the context, when present, supplies the access key, channel and
                // bundle, and marks the source as SPARK_MANIFEST.
                hybridContext.mainDocumentGeckoInfo?.let {
                    requestParams.accessKey = it.getAccessKey()
                    requestParams.channel = it.getChannel()
                    requestParams.bundle = it.getBundle()
                    requestParams.geckoSource = GeckoSource.SPARK_MANIFEST
                }
                // 应用 Schema 参数
                ResourceServiceHolder.applyParams(requestParams, param)
                val requestUrl =
                    ResourceServiceHolder.resolveUrl(param, hybridContext.url, true)
                // When resolveUrl yields a different url, the context url is sent along as
                // resource_url.
                if (requestUrl != hybridContext.url) requestParams.customParams["resource_url"] =
                    hybridContext.url
                // This bridges the loader callback into a suspension. Each branch of the callback
                // resumes once; if the callback never fires, the coroutine stays suspended until
                // it is cancelled.
                return@async suspendCancellableCoroutine<TemplateLoadResult> { cont ->
                    loader.fetchResourceAsyncIfNeed(requestUrl, requestParams) { cdnResource ->
                        if (cdnResource.isSuccessful) {
                            Logger2.log("DeferredLynxTemplateTool", "load template cost: ${System.currentTimeMillis() - startTime}")
                            // In this branch the loader's data is used in one of three ways. A
                            // ByteArray is returned for preDecode to decode, a TemplateBundle is
                            // returned with bytes null, and anything else yields FAILURE.
                            if (ConfigCenter2.isBundleConsumeEnabled() && loader is ForestResourceService) {
                                val data = cdnResource.dataSource()?.data
                                if (data is ByteArray) {
                                    hybridContext.putDependency(ByteArray::class.java, data)
                                    hybridContext.putDependency(ResourceResponse::class.java, cdnResource)
                                    cont.resume(
                                        TemplateLoadResult(
                                            url = hybridContext.url,
                                            response = cdnResource,
                                            bytes = data,
                                            status = LoadStatus.SUCCESS,
                                            bundle = null
                                        )
                                    )
                                } else if (data is TemplateBundle) {
                                    hybridContext.putDependency(TemplateBundle::class.java, data)
                                    hybridContext.putDependency(ResourceResponse::class.java, cdnResource)
                                    cont.resume(
                                        TemplateLoadResult(
                                            url = hybridContext.url,
                                            response = cdnResource,
                                            bytes = null,
                                            status = LoadStatus.SUCCESS,
                                            bundle = data

                                        )
                                    )
                                } else {
                                    cont.resume(
                                        TemplateLoadResult(
                                            url = hybridContext.url,
                                            response = null,
                                            bytes = null,
                                            status = LoadStatus.FAILURE,
                                            error = cdnResource.errorInfo().toString() + ", forest load succeeded but null bytes"
                                        )
                                    )
                                }
                            } else {
                                // Without bundle consumption, the raw bytes are used. Null bytes
                                // yield FAILURE even though the fetch reported success.
                                cdnResource.provideBytes()?.let {
                                    hybridContext.putDependency(ByteArray::class.java, it)
                                    hybridContext.putDependency(ResourceResponse::class.java, cdnResource)
                                    cont.resume(
                                        TemplateLoadResult(
                                            url = hybridContext.url,
                                            response = cdnResource,
                                            bytes = it,
                                            status = LoadStatus.SUCCESS,
                                            bundle = null
                                        )
                                    )
                                } ?: cont.resume(
                                    TemplateLoadResult(
                                        url = hybridContext.url,
                                        response = null,
                                        bytes = null,
                                        status = LoadStatus.FAILURE,
                                        error = cdnResource.errorInfo().toString() + ", forest load succeeded but null bytes"
                                    )
                                )
                            }
                        } else {
                            // When errorInfo is null, the message names the requested url.
                            val errorMessage =
                                cdnResource.errorInfo()?.toString()
                                    ?: "cannot get Response url: " + requestUrl

                            cont.resume(
                                TemplateLoadResult(
                                    url = hybridContext.url,
                                    response = null,
                                    bytes = null,
                                    status = LoadStatus.FAILURE,
                                    error = errorMessage
                                )
                            )
                            Logger2.log("DeferredLynxTemplateTool", "load template failed: $errorMessage")
                        }
                    }
                }
            } catch (t: Throwable) {
                // Errors thrown while building the request or starting the fetch become a FAILURE
                // result instead of failing the deferred.
                Logger2.log("DeferredLynxTemplateTool", "load template failed: $t")
                return@async TemplateLoadResult(
                    url = hybridContext.url,
                    response = null,
                    bytes = null,
                    status = LoadStatus.FAILURE,
                    error = t.toString()
                )
            }
        }

        // Only the value true disables saving; a missing or other value stores the deferred under
        // the rewritten url.
        if (ConfigCenter2.get("need_disable_save_load_template_deferred") != true) {
            TemplateCacheManager.putPreloadDeferred(hybridContext.url, deferred)
        }
        return deferred
    }
}
