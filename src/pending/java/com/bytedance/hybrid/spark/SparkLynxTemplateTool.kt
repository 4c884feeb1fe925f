/*
 * Registers per-business pre-decode configs in the shared map from AbParamsLoader.configs() and
 * drives template loading through HybridTemplateLoader, either as a plain fetch or as a
 * pre-decode. Every public overload funnels into a six-argument form with supportBuildInLoad set
 * to false. That form sets the schema as the context URL and hands the loader a private callback.
 * The fetch callback only reports download failures to completion. The pre-decode callback keeps
 * the downloaded request so that, once the template is created, it can store bundle and request
 * under the schema's cache key in the matching config. Pre-decode needs registerPreDecodeConfig to
 * have run first for the schema's business, otherwise it reports BizNotRegister.
 */
package com.bytedance.hybrid.spark

import com.bytedance.forest.Forest
import com.bytedance.forest.model.ForestRequest
import com.bytedance.lynx.hybrid.HybridTemplateLoader
import com.bytedance.lynx.hybrid.param.HybridContext
import com.zenlafen.tasm.TemplateBundle
import hybridutils.LynxViewFactory
import hybridutils.SchemaKeys
import predecode.AbParams
import predecode.AbParamsLoader
import predecode.PreDecodeConfig

class SparkLynxTemplateTool {
    companion object {

        /**
         * 保存 config 信息
         * 如果 bizName 已存在，则返回 BizAlreadyExist
         * 如果 config 信息不符合要求，则返回 ConfigIllegal
         * 如果保存成功，则返回 null
         */
        fun registerPreDecodeConfig(config: PreDecodeConfig): PreDecodeResult? {
            // This check runs before the duplicate lookup, so an empty or default bizName yields
            // ConfigIllegal even if that key is already in the map.
            if (config.bizName.isEmpty() || config.bizName == "hybridkit_default_bid") {
                // 如果 bizName 为空或者为默认值，则返回 ConfigIllegal
                return PreDecodeResult.ConfigIllegal
            }
            // A second registration for the same bizName keeps the first config; call
            // clearPreDecodeCache first to replace it.
            if (isConfigExist(config)) {
                // 如果 bizName 已存在，则返回 BizAlreadyExist
                return PreDecodeResult.BizAlreadyExist
            }
            // bizName is non-empty at this point, so the config is stored under its bizName and
            // the method returns null.
            AbParamsLoader.configs().put(config.bizName.ifEmpty { null } ?: return null, config)
            return null
        }

        /**
         * 移除 config 信息
         */
        fun clearPreDecodeCache(biz: String) {
            // After removal, preDecodeWithSchema for this business reports BizNotRegister until a
            // config is registered again.
            AbParamsLoader.configs().remove(biz)
        }

        fun isConfigExist(config: PreDecodeConfig): Boolean {
            return AbParamsLoader.configs().containsKey(config.bizName)
        }

        /**
         * 拉取模板资源
         * @param schema 资源的 schema
         * @param context 资源加载所需要的 context
         * @param completion 出错时的结果回调
         */
        @JvmOverloads
        fun fetchTemplateResourceWithSchema(
            schema: String,
            context: HybridContext?,
            callback: HybridTemplateLoader.SendMsgException?,
            forest: Forest? = null,
            completion: (result: PreDecodeResult) -> Unit,
        ) {
            // JvmOverloads gives Java callers forms with and without forest; every form passes
            // supportBuildInLoad as false.
            fetchTemplateResourceWithSchema(schema, context, callback, forest, false, completion)
        }

        /**
         * 拉取模板资源
         * @param schema 资源的 schema
         * @param context 资源加载所需要的 context
         * @param completion 出错时的结果回调
         */
        fun fetchTemplateResourceWithSchema(
            schema: String,
            context: HybridContext?,
            completion: (result: PreDecodeResult) -> Unit,
        ) {
            fetchTemplateResourceWithSchema(schema, context, null, null, false, completion)
        }

        /**
         * 拉取模板资源
         * @param schema 资源的 schema
         * @param completion 出错时的结果回调
         */
        fun fetchTemplateResourceWithSchema(
            schema: String,
            completion: (result: PreDecodeResult) -> Unit,
        ) {
            fetchTemplateResourceWithSchema(schema, null, null, null, false, completion)
        }

        fun fetchTemplateResourceWithSchema(
            schema: String,
            context: HybridContext?,
            callback: HybridTemplateLoader.SendMsgException?,
            forest: Forest?,
            supportBuildInLoad: Boolean,
            completion: (result: PreDecodeResult) -> Unit,
        ) {
            // completion is only invoked from FetchCallback.onDownloadFailed, so a successful
            // fetch produces no completion call.
            HybridTemplateLoader.fetchTemplate(
                prepareContext(schema, context),
                FetchCallback(callback, completion),
                forest,
                supportBuildInLoad,
            )
        }

        @JvmOverloads
        fun preDecodeWithSchema(
            schema: String,
            context: HybridContext?,
            callback: HybridTemplateLoader.SendMsgException?,
            forest: Forest? = null,
            completion: (result: PreDecodeResult) -> Unit,
        ) {
            preDecodeWithSchema(schema, context, callback, forest, false, completion)
        }

        fun preDecodeWithSchema(
            schema: String,
            context: HybridContext?,
            completion: (result: PreDecodeResult) -> Unit,
        ) {
            preDecodeWithSchema(schema, context, null, null, false, completion)
        }

        fun preDecodeWithSchema(
            schema: String,
            completion: (result: PreDecodeResult) -> Unit,
        ) {
            preDecodeWithSchema(schema, null, null, null, false, completion)
        }

        fun preDecodeWithSchema(
            schema: String,
            context: HybridContext?,
            callback: HybridTemplateLoader.SendMsgException?,
            forest: Forest?,
            supportBuildInLoad: Boolean,
            completion: (result: PreDecodeResult) -> Unit,
        ) {
            // The business name derived from the schema picks which registered config receives the
            // decoded template.
            val bizName = AbParamsLoader.bizNameOf(schema)
            val localContext = context ?: HybridContext()
            // A caller-supplied context is changed in place, so the loader sees this schema as its
            // URL.
            localContext.setUrl(schema)
            if (bizName.isNullOrEmpty()) {
                // With no business name, the template is loaded with only the caller's callback
                // and a final argument of true, and completion is not invoked on this path.
                HybridTemplateLoader.loadTemplate(localContext, callback, forest, supportBuildInLoad, true)
                return
            }
            // A business with no registered config fails fast with BizNotRegister, and nothing is
            // loaded.
            if (!AbParamsLoader.configs().containsKey(bizName)) {
                completion.invoke(PreDecodeResult.BizNotRegister)
                return
            }
            AbParamsLoader.configs()[bizName]?.let {
                // The key comes from the schema, so repeated pre-decodes of one schema write to
                // the same templateCache entry.
                val key = SchemaKeys.cacheKey(schema)
                HybridTemplateLoader.loadTemplate(
                    localContext,
                    PreDecodeCallback(callback, completion, schema, localContext, it, key),
                    forest,
                    supportBuildInLoad,
                    false,
                )
            }
        }

        /**
         * Used by the fetch path; preDecodeWithSchema performs the same two steps inline.
         */
        private fun prepareContext(
            schema: String,
            context: HybridContext?,
        ): HybridContext {
            val localContext = context ?: HybridContext()
            localContext.setUrl(schema)
            return localContext
        }

        /**
         * Forwards download events to the optional caller callback and turns a download failure
         * into DownloadTemplateJSError.
         */
        private class FetchCallback(
            private val callback: HybridTemplateLoader.SendMsgException?,
            private val completion: (result: PreDecodeResult) -> Unit,
        ) : HybridTemplateLoader.SendMsgException() {
            override fun onDownloadFailed(e: String) {
                callback?.onDownloadFailed(e)
                completion.invoke(PreDecodeResult.DownloadTemplateJSError)
            }

            override fun onDownloaded(
                data: ByteArray?,
                resource: ForestRequest?,
            ) {
                // The base class handles the event first, then the caller's callback sees the same
                // data and request.
                super.onDownloaded(data, resource)
                callback?.onDownloaded(data, resource)
            }
        }

        /**
         * Wraps the caller's callback for pre-decode: each handled event is forwarded to it first,
         * then failures map to a PreDecodeResult and a created template is cached in the config's
         * templateCache.
         */
        private class PreDecodeCallback(
            private val callback: HybridTemplateLoader.SendMsgException?,
            private val completion: (result: PreDecodeResult) -> Unit,
            private val schema: String,
            private val context: HybridContext,
            private val paramsLoader: PreDecodeConfig,
            private val key: String,
        ) : HybridTemplateLoader.SendMsgException() {

            /**
             * Set by onDownloaded and read by onTemplateCreated; if no download event arrived
             * first, it stays null and the template is not cached.
             */
            private var resource: ForestRequest? = null

            override fun onTemplateCreateFailed(e: String) {
                callback?.onTemplateCreateFailed(e)
                completion.invoke(PreDecodeResult.TemplateCreateError)
            }

            /**
             * Success sends no completion; only the null and failing checks below report a result.
             */
            override fun onTemplateCreated(template: TemplateBundle?) {
                callback?.onTemplateCreated(template)
                if (template == null) {
                    completion.invoke(PreDecodeResult.TemplateIsNil)
                    return
                }
                if (template.c() != null) {
                    completion.invoke(PreDecodeResult.TemplateCreateError)
                    return
                }
                // For a schema whose key is K, templateCache[K] ends up holding this template
                // paired with the request that downloaded it.
                resource?.let {
                    paramsLoader.templateCache[key] = AbParams(template, it)
                }
                // JS cache generation is optional: a throw is passed to onError only and does not
                // affect the earlier caching, and no completion follows either way.
                if (AbParamsLoader.isJsCacheEnabled(schema)) {
                    // 为该 schema 预生成 JS cache
                    try {
                        template.k(LynxViewFactory.jsCacheSource(this.schema, context), false)
                        callback?.onInfo("post js cache generating")
                    } catch (th: Throwable) {
                        callback?.onError(th.message.toString())
                    }
                }
            }

            override fun onDownloadFailed(e: String) {
                callback?.onDownloadFailed(e)
                completion.invoke(PreDecodeResult.DownloadTemplateJSError)
            }

            override fun onDownloaded(
                data: ByteArray?,
                resource: ForestRequest?,
            ) {
                super.onDownloaded(data, resource)
                // Stored before forwarding, so the request is already in place when
                // onTemplateCreated later builds the cache entry.
                this.resource = resource
                callback?.onDownloaded(data, resource)
            }
        }
    }
}
