/*
 * Lists the settings that the underlying image layer exposes to callers: context, listeners,
 * cache, retry, decode, network, feature flags, super-resolution and sharpening. Every
 * get-prefixed accessor may return null except getRetryCount and getPerfReporter. The is-prefixed
 * flags must always return true or false.
 */
package com.bytedance.lighten.core.config

import android.content.Context
import android.graphics.Bitmap
import app.assem.disabled.CacheMode
import app.assem.disabled.SettingsSource
import app.decode.ConfigBlock
import app.decode.DecodeConfig
import app.decode.FrameFilter
import app.defaults2.ConfigItem
import app.defaults2.DecodeOption
import app.defaults2.EventSink
import app.defaults2.ExecutorSettings
import app.defaults2.Pipeline
import app.target.ImageTarget
import lazy.core.ResultValue
import java.io.File

/**
 * <p>
 * 底层对外提供的接口
 * </p>
 */
interface ILightenConfigOutService {
    /**
     * Nullable, so callers have to cope with having no Context.
     */
    fun getContext(): Context?
    fun getRequestListener(): DecodeConfig?
    fun getLoadListener(): ConfigBlock?
    fun getGlobalPerformanceConfig(): Map<String, Long>?
    fun getTransformer(): ImageTarget?
    fun getBitmapConfig(): Bitmap.Config?
    fun isEnableCompression(): Boolean

    fun getCacheDir2(): File?

    fun getSizeThreshold(): Long?

    fun getEnableProgressive(): Boolean?

    fun getMaxCacheSize(): Long?

    fun getEnableDiskCache(): Boolean?

    fun getDisplayOptions(): ExecutorSettings?

    fun getTaskList(): List<ConfigItem>?

    fun getRetryCount(): Int

    /**
     * Returns a mutable array, so a caller that edits it may change what the implementation holds.
     */
    fun getFallbackUrls(): Array<String>?

    fun getDelayMillis(): Long?

    fun isEnableDowngrade(): Boolean

    fun isEnableResize(): Boolean

    fun getTimestamp(): Long?

    fun getDecodeConfig(): DecodeOption?
    fun getScaleType(): CacheMode?
    fun getDecodeStrategy(): FrameFilter?

    fun isEnableNetwork(): Boolean

    fun isEnableStatistics(): Boolean

    /**
     * Boolean? gives three states: enabled, disabled, or null for not set.
     */
    fun getEnableAnimation(): Boolean?

    fun getEnablePrefetch(): Boolean?

    fun getEnableMemoryCache(): Boolean?

    fun getReadTimeout(): Long?

    fun getImageSource(): Pipeline?

    fun getPkgName(): String?

    fun getThreadCount(): Int?
    fun getEnableDebug(): Boolean?
    fun getPostProcessor(): ResultValue?

    fun isPreloadEnabled(): Boolean
    fun getPriority(): Int?

    fun getEnableMonitor(): Boolean?

    fun getPerfReporter(): SettingsSource

    /**
     * These nullable flags are separate from isPreferHardware and isEnableMipmap below. Nothing
     * here keeps getEnableMipmap and isEnableMipmap in agreement.
     */
    fun getEnableHardwareDecode(): Boolean?
    fun getEnableMipmap(): Boolean?
    fun getEnableWebp(): Boolean?
    fun getEnableProgressiveLoad(): Boolean?
    fun getEnableGpu(): Boolean?

    fun getEnableSmallPic(): Boolean?

    fun isSuperResolutionEnabled(): Boolean
    /**
     * The flag and the config are separate calls, so an enabled flag does not guarantee a non-null
     * SRConfig. A missing SRConfig field falls back to stageType 1 and a 1440x2048 bitmap.
     */
    fun getSrConfig(): SRConfig?

    fun getEnableSharpen(): Boolean?
    fun getSharpConfig(): SharpConfig?

    fun isEnableFallback(): Boolean
    fun getMemoryPolicy(): EventSink?

    fun isPreferHardware(): Boolean
    /**
     * From here to the end, each flag is non-null and must always answer true or false.
     */
    fun isEnableDebugOverlay(): Boolean
    fun isEnableRetry(): Boolean
    fun isEnableBelveRa(): Boolean
    fun isEnableDither(): Boolean
    fun isEnableMipmap(): Boolean
    fun isEnableBlur(): Boolean
}
