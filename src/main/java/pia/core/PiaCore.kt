/*
 * Configures and fronts the hybrid kit. A KitConfigBuilder gets providers for methods, resource
 * loaders and global props, and init registers it with PiaRuntime's registry. The loader and
 * global-props providers only build values through the customContext overload, and only when it is
 * a ResourceContext; their no-argument create returns null. activateResource resolves a schema
 * URL, wraps it in a ResourceContext and asks the shared PiaResourceHandler to load it at the
 * Activate stage, returning a releasable handle.
 */
package pia.core

import android.content.Context
import android.net.Uri
import bridge.PiaMethod
import cache.ResourceServiceHolder
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.webkit.k_2
import app.concurrent.LogLevel
import logging.Logger2
import config.KitConfigBuilder
import app.hybrid.runtime.ContainerManager
import app.hybrid.kit.Releasable
import loader.ResourceLoader
import provider.Provider
import runtime.PiaResourceHandler
import runtime.PiaResourceHandlerHolder
import runtime.PiaRuntime
import schemaparser.SchemaParser

object PiaCore {
  /**
   * Filled by registerMethod; being a hash set, re-adding an equal method has no effect.
   */
  val registeredMethods = hashSetOf<PiaMethod<*, *>>()

  private val methodsFactory = MethodSetProvider

  private val resourceLoaderFactory = object : Provider<ResourceLoader> {
    override fun create(): ResourceLoader? {
      return null
    }

    override fun create(customContext: Any?): ResourceLoader? {
      // Anything other than a ResourceContext, including null, yields no loader, and so does a
      // context whose hybridContext has no resource service.
      if (customContext !is ResourceContext) {
        log("Create ResourceLoader error, the context is not valid.")
        return null
      }
      val service = ResourceServiceHolder.getResourceService(customContext.hybridContext)

      if (service == null) {
        log("Create ResourceLoader error, the resource service is null.")
        return null
      }
      return ImageOptions(service, customContext)
    }
  }

  private val globalPropsFactory = object : Provider<Map<String, Any?>> {
    override fun create(): Map<String, Any?>? {
      return null
    }

    override fun create(customContext: Any?): Map<String, Any?>? {
      if (customContext !is ResourceContext) {
        log("Create GlobalProps error, the context is not valid.")
        return null
      }
      // The hard cast requires the hybrid context to be a SparkContext; any other type throws here
      // instead of returning null.
      val sparkContext = customContext.hybridContext as SparkContext

      val globalProps = LinkedHashMap<String, Any?>().apply {
        put("containerID", sparkContext.containerId)
        put("originUrl", sparkContext.getFullUrl())
        put("queryItems", SchemaParser.getContainerParams(sparkContext.containerId))

        // Added last, so extraRuntimeInfo entries replace the three fixed keys when names clash.
        putAll(sparkContext.extraRuntimeInfo)
      }

      val initParams = customContext.webkitParams
      if (initParams == null) {
        log("Create GlobalProps error, the initParams is null.")
        return null
      }

      // putAll lets globalProps values overwrite existing keys of the same name; when initParams
      // is null the props built above are discarded.
      initParams.q().putAll(globalProps)
      return initParams.q()
    }
  }

  private val kitConfig = KitConfigBuilder().apply {
    setName("HybridKit")
    setMethodProvider(methodsFactory)
    setResourceLoaderProvider(resourceLoaderFactory)
    setGlobalPropsProvider(globalPropsFactory)
  }

  private fun resolveUrl(schema: HybridSchemaParam): String {
    // The resource rewrite runs first. When schema.appendCommonParams is true, the general rewrite is applied on
    // top. Each step keeps the previous URL when baseInfoConfig or its result is null.
    val rewriteUrl = ContainerManager.instance.baseInfoConfig?.rewriteResourceUrl(schema.url) ?: schema.url
    return if (schema.appendCommonParams) {
      ContainerManager.instance.baseInfoConfig?.rewriteUrl(rewriteUrl) ?: rewriteUrl
    } else {
      rewriteUrl
    }
  }

  fun init(application: Context) {
    // Any exception from setup or registration is swallowed, and a null registry silently skips
    // registration.
    runCatching {
      KitConfigBuilder.setApplicationContext(application.applicationContext)
      PiaRuntime.registry?.register(kitConfig)
    }
  }

  fun canPreload(url: String?): Boolean {
    // A missing handler yields false.
    return PiaResourceHandlerHolder.handler?.canPreload(url) == true
  }

  fun log(message: String, level: LogLevel = LogLevel.I) {
    Logger2.log(message, level, "PiaCore")
  }

  interface ResourceHandle : Releasable

  fun registerMethod(method: PiaMethod<*, *>) {
    registeredMethods.add(method)
  }

  /**
   * Returns null when scheme is null, no handler is set, or load returns no task.
   */
  fun activateResource(scheme: HybridSchemaParam?, sparkContext: SparkContext): Releasable? {
    if (scheme == null) {
      return null
    }
    val url = resolveUrl(scheme)
    // The same resolved URL feeds both the context's Uri and the load call, so both rewrites apply
    // to each.
    val resourceContext = ResourceContext(sparkContext, k_2(Uri.parse(url)).apply { E(scheme) })
    val usePreload = sparkContext.usePreload

    return PiaResourceHandlerHolder.handler?.load(url, "HybridKit", resourceContext, PiaResourceHandler.PiaLoadStage.Activate, usePreload)?.let { task ->
      DefaultResourceHandle(task).also {
        // Before being returned, the handle is passed to sparkContext.putDependency under the
        // ResourceHandle class key.
        sparkContext.putDependency(ResourceHandle::class.java, it)
      }
    }
  }
}
