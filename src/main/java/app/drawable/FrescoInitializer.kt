/*
 * Sets up the Fresco image pipeline once per process. initialize runs under a lock and checks a
 * volatile flag. It wires the runtime context and error handler, network timeouts and systrace,
 * and tries to load native libraries. It then builds an ImagePipelineConfig through a supplier
 * that chains cache, listener and monitoring, decode, thread and network settings on one builder,
 * and passes it with a Drawee config to Fresco.initialize. The flag is set only after
 * Fresco.initialize returns, so a call that throws partway leaves the next call free to run setup
 * again.
 */
package app.drawable

import android.content.Context
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.fresco.heif.HeifDecoder
import com.bytedance.i18n.magellan.infra.frescosdk.ImageLoadSetting
import mux.context.ContextHolder
import com.facebook.imagepipeline.decoder.ImageDecoderConfig
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.drawee.backends.pipeline.DraweeConfig
import com.facebook.drawee.backends.pipeline.Fresco
import fetcher.ApiFactory
import frescoruntime.AppContextHolder
import image.decode.StaticImageDecoder
import image.decode.DngFormatDetector
import app.compat.CompatHelper
import app.fetch3.NetworkPriorityProducer
import com.facebook.imagepipeline.producers.NetworkFetcher
import networkconfig.PoolConfigStore
import pipelinecache.ValidationEngine
import com.facebook.common.internal.Supplier
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImagePipelineExperiments
import com.facebook.imagepipeline.core.DefaultExecutorSupplier
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.core.enableCacheOptimization
import com.facebook.imagepipeline.core.enableDecodeOptimization
import com.facebook.imagepipeline.core.enableThreadOptimization
import com.facebook.imagepipeline.core.setApiFactory
import com.facebook.imagepipeline.core.setFetchThreadCount
import com.facebook.soloader.nativeloader.NativeLoader
import app.registry.ServiceRegistry
import com.facebook.imagepipeline.systrace.DefaultFrescoSystrace
import com.facebook.imagepipeline.systrace.FrescoSystrace

object FrescoInitializer {
    @Volatile
    private var initialized: Boolean = false

    /**
     * Each capability pairs an image format with the detector that recognizes its header and the
     * decoder used for it: DNG goes to StaticImageDecoder, HEIF to HeifDecoder's decoder.
     */
    private fun getDecoders(): ImageDecoderConfig =
        ImageDecoderConfig.newBuilder()
            .addDecodingCapability(DngFormatDetector.format, DngFormatDetector(), StaticImageDecoder())
            .addDecodingCapability(HeifDecoder.HEIF_FORMAT, HeifDecoder.a_2(), HeifDecoder.HeifFormatDecoder(true))
            .build()

    /**
     * The debug overlay supplier is re-evaluated on each check rather than fixed here.
     * ResourceImageSupplier replaces the default controller factory so XML drawable resources
     * bypass the decoder pipeline.
     */
    private fun getDraweeConfig(): DraweeConfig =
        DraweeConfig.newBuilder()
            .setDebugOverlayEnabledSupplier { isFrescoEnabled() }
            .setPipelineDraweeControllerFactory(ResourceImageSupplier())
            .addCustomDrawableFactory(DrawableImage.DrawableHandler())
            .build()

    private fun isFrescoEnabled(): Boolean = AppContextHolder.isEnabled()

    private fun getPoolConfig(): NetworkFetcher<*> = NetworkPriorityProducer(true, ApiFactory.getClient())

    /**
     * Each get() builds a fresh config from one builder in a fixed order: caches, then
     * configureImagePipeline for listeners and monitoring, decode options, threads, and finally
     * the network fetcher, ApiFactory and extra decoders.
     */
    private fun getConfigSupplier(context: Context): Supplier<ImagePipelineConfig> {
        val ctx = context
        return object : Supplier<ImagePipelineConfig> {
            override fun get(): ImagePipelineConfig =
                configureCaches(ImagePipelineConfig.newBuilder(ctx), ctx).configureImagePipeline().let { builder ->
                    configureDecodeOptions(builder)
                }.let { builder ->
                    configureThreads(builder)
                }.setNetworkFetcher(getPoolConfig())
                    .setApiFactory(ApiFactory)
                    .setImageDecoderConfig(getDecoders())
                    .build()
        }
    }

    private fun configureCaches(
        builder: ImagePipelineConfig.Builder,
        context: Context
    ): ImagePipelineConfig.Builder {
        val config = ImageLoadSetting.getImageLoadConfig2()
        val validation: ValidationEngine = ValidationEngine.getInstance()
        // Cache-key behaviour comes from the remote image load config, so changing it affects
        // which URLs share a cache entry.
        validation.setEnabled(config.cacheConfig.cacheKeyOnlyPath)
        validation.setValues(true, config.cacheConfig.cacheKeyIgnoreHosts.toTypedArray())

        builder.setCacheKeyFactory(validation)
        builder.setMainDiskCacheConfig(
            DiskCacheConfig.newBuilder(context)
                .setMaxCacheSize(3 * 20 * 1024 * 1024L)
                .build()
        )

        // An extra disk cache registered under the key "storage_40", in its own directory of that
        // name, capped at 2 * 20 MiB = 41,943,040 bytes.
        builder.setDynamicDiskCacheConfigMap(
            mapOf(
                "storage_40" to
                    DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryName("storage_40")
                        .setMaxCacheSize(2 * 20 * 1024 * 1024L)
                        .build()
            )
        )
        return builder
    }

    private fun configureDecodeOptions(builder: ImagePipelineConfig.Builder): ImagePipelineConfig.Builder {
        val memoryOptions: ImagePipelineExperiments.Builder = builder.experiment()
        memoryOptions.enableDecodeOptimization(true)
        memoryOptions.enableCacheOptimization(true)
        // Arguments are enabled, minimum and maximum bitmap size in bytes, and prefetch; 0 to
        // Int.MAX_VALUE leaves no size bound.
        memoryOptions.setBitmapPrepareToDraw(true, 0, Int.MAX_VALUE, true)

        builder.setDownsampleEnabled(true)
        // The pipeline runs without native code (see initialize), so its pools and buffers stay on
        // the Java heap.
        memoryOptions.setNativeCodeDisabled(true)
        builder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
        return builder
    }

    private fun configureThreads(builder: ImagePipelineConfig.Builder): ImagePipelineConfig.Builder {
        // Both the executor supplier and the fetch thread count are sized to one.
        builder.setExecutorSupplier(DefaultExecutorSupplier(1))
        builder.setFetchThreadCount(1)
        builder.experiment().enableThreadOptimization(true)
        return builder
    }

    private fun initRuntime(context: Context) {
        // Set before init so errors raised during init are already logged under TAG.
        AppContextHolder.setErrorHandler { logInitError(it) }
        AppContextHolder.init(context.applicationContext)
        val addSo = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        // Strict mode is switched off only when the app context provider reports a debug build.
        if (addSo.isDebug()) {
            AppContextHolder.setStrictMode(false)
        }
    }

    private fun logInitError(it: Throwable) {
        CompatHelper.logPlain(TAG, "initFrescoRuntime: $it")
    }

    private fun configureTimeouts() {
        val settings = PoolConfigStore.getInstance()
        settings.setTimeouts(
            listOf(5000, 10000, 15000),
            listOf(10000, 15000, 20000)
        )
        settings.setRetryEnabled(false)
        settings.setLoggingEnabled(false)
        settings.setStrictTimeouts(false)
    }

    @Synchronized
    fun initialize(context: Context) {
        // Later calls return at once; @Synchronized makes a concurrent first call wait instead of
        // running setup twice.
        if (initialized) return
        initRuntime(context)
        configureTimeouts()

        FrescoSystrace.provide(DefaultFrescoSystrace())

        // A failure to load native code is swallowed, which matches setNativeCodeDisabled(true) in
        // configureDecodeOptions.
        if (!NativeLoader.isInitialized()) {
            try {
                NativeLoader.init(ContextHolder(context))
            } catch (ignored: Exception) {
            }
        }
        // The supplier is invoked right here, so the config is built once per successful
        // initialize.
        Fresco.initialize(
            context,
            getConfigSupplier(context).get(),
            getDraweeConfig(),
            false
        )

        initialized = true
    }

    private const val TAG: String = "initFrescoRuntime"
}
