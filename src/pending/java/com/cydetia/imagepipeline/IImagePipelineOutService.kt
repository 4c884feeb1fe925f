package com.cydetia.imagepipeline

import android.content.Context
import android.graphics.Bitmap

import assem.viewmodel.AsyncResult

import bx0.PipelineCacheConfig

import dx0.TaskSource
import dx0.TaskResult

import sw0.PipelineStats
import sw0.PipelineOptions
import sw0.ImageCodecRegistry
import sw0.PipelineItem

import uu0.ImageListener

import app.provider3.DecodeSettings
import app.provider3.FrameStore
import app.provider3.MemoryTracker
import app.provider3.ThreadPoolConfig

import ww0.BitmapPool
import ww0.ProducerFactory
import ww0.ImageRequestPool

import gx0.ExecutorSupplier

import pw0.PipelineSettings

import dv0.PipelineConfig

import ax0.PipelineModule

/**
 * Every value is nullable, so an implementation can leave any setting unspecified by returning
 * null.
 */
interface IImagePipelineOutService {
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
}
