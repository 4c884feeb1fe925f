/*
 * Declares image pipeline settings that a provider supplies as nullable properties and getters.
 * Any member may therefore return null, and the Boolean members have three states: true, false or
 * null. The declared types, not the member names, say what each member returns; for example,
 * getDiskCacheConfig returns a PipelineStats and getNetworkFetcher returns a PipelineCacheConfig.
 * Several supplier-style members wrap their value in AsyncResult. Members with similar names, such
 * as isWebpSupportEnabled and isWebpSupported or getCacheRetrievalTimeout and getCacheTimeout, are
 * separate declarations, so each must be answered on its own.
 */
package com.cydetia.imagepipeline

import android.content.Context
import android.graphics.Bitmap

import assem.viewmodel.AsyncResult

import cache.PipelineCacheConfig

import task.TaskSource
import task.TaskResult

import pipeline.PipelineStats
import pipeline.PipelineOptions
import pipeline.ImageCodecRegistry
import pipeline.PipelineItem

import listener.ImageListener

import app.provider3.DecodeSettings
import app.provider3.FrameStore
import app.provider3.MemoryTracker
import app.provider3.ThreadPoolConfig

import pool.BitmapPool
import pool.ProducerFactory
import pool.ImageRequestPool

import executor.ExecutorSupplier

import settings.PipelineSettings

import config.PipelineConfig

import module.PipelineModule

/**
 * No member has a default body, so an implementation must define all of them and return null
 * wherever it has no value.
 */
interface IImagePipelineOutService {
    /**
     * Properties and getter functions are mixed in this interface. From Java, a property such as
     * this one is read as getPlatformDecoder(), while the get-prefixed functions keep their names
     * from Kotlin as well.
     */
    val platformDecoder: ThreadPoolConfig?
    val imageDecoder: DecodeSettings?
    val extraHeaders: HashMap<String, ImageListener>?
    fun isResizeAndRotateEnabledForNetwork(): Boolean?
    val defaultBitmapConfig: Bitmap.Config?

    fun getDiskCacheConfig(): PipelineStats?

    val memoryTrimmableRegistry: MemoryTracker?

    fun getNetworkFetcher(): PipelineCacheConfig?
    val imageTranscoderFactory: ImageRequestPool?
    val imageTranscoderType: Int?


    val animatedDrawableFactory: PipelineConfig?

    val cacheKeyFactory: ExecutorSupplier?
    fun isDownsampleEnabled(): Boolean?
    fun isPartialImageCachingEnabled(): Boolean?

    val requestListeners: Set<PipelineModule>?

    val bitmapCloseableRefType: Int?

    fun shouldDownscaleFrameToDrawableDimensions(): Boolean?
    fun isDecodeCancellationEnabled(): Boolean?
    fun isPrepareToDrawEnabled(): Boolean?

    fun getFileCacheFactory(): ImageCodecRegistry?
    fun getEncodedMemoryCacheParamsSupplier(): AsyncResult<PipelineItem>?
    fun getMemoryChunkType(): Int?

    fun isSmallImageForegroundExecutorEnabled(): Boolean?

    fun getRequestListener(): ProducerFactory?

    fun getBitmapMemoryCacheParamsSupplier(): ImageListener?

    fun isExecutorSupplierEnabled(): Boolean?
    fun isFrescoIoBoundExecutorEnabled(): Boolean?
    fun getFrescoIoBoundExecutor(): FrameStore?
    fun isFrescoDecodeExecutorEnabled(): Boolean?

    fun isLibJpegTurbineEnabled(): Boolean?

    fun isCancellationEnabled(): Boolean?


    fun getContext(): Context?
    fun getImageListener(): ImageListener?
    fun getCacheKeyGenerator(): BitmapPool?
    fun getMainDiskCacheConfig(): AsyncResult<PipelineItem>?
    fun getSmallImageDiskCacheConfig(): AsyncResult<PipelineItem>?
    fun getPipelineItemSupplier(): AsyncResult<PipelineItem>?
    fun isWebpSupportEnabled(): Boolean?
    fun getRequestCoalescer(): TaskSource<out TaskResult>?

    fun getCacheRetrievalTimeout(): Long?

    fun getImageCacheStatsTracker(): PipelineSettings?
    fun getZentaDexConfig(): PipelineOptions.OptionsEntry?
    fun getBooleanSupplier(): AsyncResult<Boolean>?

    // Read by the app.pipeline.service providers under these names.
    fun getBitmapConfig(): Bitmap.Config?
    fun getBitmapMemoryCacheSupplier(): ImageListener?
    fun getBitmapCountingCacheSupplier(): ImageListener?
    fun getMaxBitmapSize(): Int?
    fun getMaxBitmapDimension(): Int?
    fun getCacheTimeout(): Long?
    fun getAnimatedFactory(): PipelineConfig?
    fun getEncodedMemoryCacheSupplier(): AsyncResult<PipelineItem>?
    fun getSmallImageDiskCacheSupplier(): AsyncResult<PipelineItem>?
    fun getRateLimiterSupplier(): AsyncResult<Boolean>?
    fun getExecutorService(): FrameStore?
    fun getThreadPoolConfig(): MemoryTracker?
    fun isDownsampleEnabledForNetwork(): Boolean?
    fun isDecodeCacheEnabled(): Boolean?
    fun isDiskCacheEnabled(): Boolean?
    fun isLowMemoryMode(): Boolean?
    fun isProgressiveJpegEnabled(): Boolean?
    fun isNetworkFetchProgressiveEnabled(): Boolean?
    fun isResizeAndRotateEnabled(): Boolean?
    fun isBitmapPrefetchEnabled(): Boolean?
    fun isPrefetchDisabled(): Boolean?
    fun isMemoryTrimEnabled(): Boolean?
    fun isWebpSupported(): Boolean?
}
