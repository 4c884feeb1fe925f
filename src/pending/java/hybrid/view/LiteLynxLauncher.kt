/*
 * Prepares a SparkContext for the lightweight Lynx container and returns that same instance.
 * launch may warm up services behind a config switch, then records start and init-data timing plus
 * tags. It fills hybridParams once through appendHybridParams, and only then starts preload,
 * prefetch and context appending according to LiteLynxConfig flags. Coroutine work runs in the
 * context's own scope when it has one and otherwise in GlobalScope, so launch returns before those
 * jobs finish.
 */
package hybrid.view

import com.bytedance.hybrid.spark.SentEventRepository
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.autoservice.ISparkInnerPIA
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.param.LiteLynxConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.concurrent.ConfigCenter2
import app.concurrent.LifecycleEvent
import monitor.markEvent
import monitor.putTag
import app.hybrid.runtime.ContainerManager
import runtime.HybridContextAppender
import runtime.HybridPreloader
import app.hybrid.runtime.HybridSchemaParamBuilder
import app.hybrid.runtime.LiteWelveFenInitParams
import app.registry.ServiceRegistry
import uri.UriParser
import util.UriHelper

/**
 * 全局轻量容器启动类
 */
object LiteLynxLauncher {

    fun launch(
        sparkContext: SparkContext,
        liteLynxConfig: LiteLynxConfig = LiteLynxConfig(),
        schemaParams: HybridSchemaParam? = null
    ): SparkContext {
        // Warm-up runs if either ConfigCenter2 is enabled or the named config equals true, so a
        // null or non-Boolean config value counts as off; it happens before any lifecycle event is
        // marked.
        if (ConfigCenter2.isEnabled() || ConfigCenter2.getConfig("fix_hybrid_init_dead_lock") == true) {
            SentEventRepository.PerformanceViewFactory.ensureInit()
            ServiceRegistry.getService(ISparkInnerPIA::class.java)?.warmup(sparkContext, ContainerManager.instance.context)
        }
        sparkContext.url
        // The START mark's return value becomes the perf timing start, taken after the optional
        // warm-up.
        val startTime =
            sparkContext.markEvent(arrayOf(LifecycleEvent.START))
        putTag(
            sparkContext, "spark_container_name", "Spark"
        )
        putTag(
            sparkContext, "spark_schema", sparkContext.url
        )
        putTag(
            sparkContext,
            "spark_container_version",
            "1.8.8.6-alpha.0"
        )
        UriHelper.getPerfTiming(sparkContext).apply {
            setStart(startTime)
            setPrepareInitDataStart(
                sparkContext.markEvent(
                    arrayOf(LifecycleEvent.PREPARE_INIT_DATA_START)
                )
            )
        }
        // This must come before the flag checks, because the pre-decode condition reads
        // hybridParams.schemaParams, which is only set here.
        appendHybridParams(sparkContext, liteLynxConfig, schemaParams)
        if (liteLynxConfig.isPreloadEnabled()) {
            HybridPreloader.preload(sparkContext, null, null, true)
        }
        if (liteLynxConfig.isAppendHybridEnabled()) {
            // This is fire and forget: the coroutine awaits the appended context, but nothing in
            // launch waits for the job.
            resolveScope(sparkContext).launch {
                HybridContextAppender.appendHybridContext(sparkContext, null).await()
            }
        }
        if (liteLynxConfig.isPrefetchEnabled()) {
            HybridPreloader.prefetch(sparkContext, null, null, true)
        }
        // Sync appending also starts when the schema params set enablePreDecodeTemplate to 1, even
        // if the config flag is off.
        if (liteLynxConfig.isAppendSyncEnabled() || sparkContext.hybridParams?.schemaParams?.enablePreDecodeTemplate == 1) {
            resolveScope(sparkContext).launch {
                HybridContextAppender.appendHybridContextSync(sparkContext, null).await()
            }
        }
        return sparkContext
    }

    /**
     * Prefers the context's own coroutine scope, so its jobs end with that scope; GlobalScope is
     * used only when the context has none.
     */
    fun resolveScope(hybridContext: HybridContext): CoroutineScope {
        return hybridContext.coroutineScope ?: GlobalScope
    }

    fun appendHybridParams(
        sparkContext: SparkContext,
        lynxConfig: LiteLynxConfig? = LiteLynxConfig(),
        schemaParams: HybridSchemaParam? = null,
    ) {
        // Later calls change nothing once hybridParams exists, so their lynxConfig and
        // schemaParams are ignored and no PREPARE_INIT_DATA_END mark is taken again.
        if (sparkContext.hybridParams != null) {
            // 已经设置过则无需重设
            return
        }
        val url = sparkContext.url
        // Caller-supplied schema params win; otherwise they are built from the url, override
        // params, bundle and container id of the context.
        val resolveSchemaParams = schemaParams ?: HybridSchemaParamBuilder.buildSchemaParam(
            url, sparkContext.overrideParams,
            sparkContext.bundle,
            sparkContext.containerId
        )
        UriHelper.getPerfTiming(sparkContext).setPrepareInitDataEnd(
            sparkContext.markEvent(
                arrayOf(LifecycleEvent.PREPARE_INIT_DATA_END)
            )
        )
        // setLoadOnCreate(true) is always applied, whatever the config says.
        val params = LiteWelveFenInitParams(uri = UriParser.parse(url), sparkContext = sparkContext).apply {
            setLoadOnCreate(true)
            setSchemaParams(resolveSchemaParams)
        }
        sparkContext.url = url
        sparkContext.liteLynxConfig = lynxConfig
        sparkContext.hybridParams = params
    }
}
