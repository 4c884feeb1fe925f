/*
 * Exposes image-loading settings through one global object whose read-only properties are each
 * backed by Kotlin's lazy delegate. Some pass a named getter object as the initializer, while
 * others call a single method on LightenConfigHolder.service directly. Because lazy uses
 * synchronized mode by default, concurrent first reads share one result, and an initializer that
 * throws is tried again on the next access.
 */
package imageconfig

import android.content.Context
import android.graphics.Bitmap
import app.defaults2.ConfigItem
import app.defaults2.DecodeOption
import app.defaults2.EventSink
import app.defaults2.ExecutorSettings
import app.defaults2.Pipeline
import com.bytedance.lighten.core.config.SRConfig
import com.bytedance.lighten.core.config.SharpConfig
import java.io.File
import lazy.core.ResultValue
import imagetarget.ImageTarget
import imagedecode.ConfigBlock
import imagedecode.DecodeConfig
import imagedecode.FrameFilter

// Each value is read once from the config service on first access and cached afterwards.
object ConfigHolder {
    /**
     * Getter objects like this one are handed straight to lazy, so each must be a no-argument
     * function returning the declared type.
     */
    val isDiskCacheEnabled: Boolean? by lazy(CacheFlagGetter)

    val context: Context? by lazy(ContextGetter)

    val logSink: ExecutorSettings? by lazy(ExecutorSettingsGetter)

    val decodeConfig: CacheMode? by lazy(MemoryConfigGetter)

    val trackerConfig: DecodeConfig? by lazy(DecodeConfigGetter)

    val bitmapConfig: Bitmap.Config? by lazy(BitmapConfigGetter)

    val statsMap: Boolean? by lazy(EnabledFlagGetter)

    val longMap: Map<String, Long>? by lazy(LongMapGetter)

    val isNetworkEnabled: Boolean? by lazy(WebpFlagGetter)

    val isHttpsEnabled: Boolean? by lazy(DownsampleFlagGetter)

    val isDebugMode: Boolean? by lazy(ProgressiveFlagGetter)

    val isCompressEnabled: Boolean? by lazy(GifFlagGetter)

    val isAsyncDecode: Boolean? by lazy(HeifFlagGetter)

    val isPreviewEnabled: Boolean? by lazy(TraceFlagGetter)

    val isRetryOnFail: Boolean? by lazy(SafeModeFlagGetter)

    /**
     * When service is null the safe call yields null, and lazy caches that null like any other
     * value, so this property stays null for the life of the process even if the service becomes
     * available later.
     */
    val frameFilter: FrameFilter? by lazy { LightenConfigHolder.service?.G() }

    /**
     * The elvis turns both a missing service and a null result into 0, which is why this is the
     * only lambda-backed property typed as non-null; a cached fallback 0 is indistinguishable from
     * a configured 0.
     */
    val priority: Int by lazy { (LightenConfigHolder.service?.I() ?: 0) }

    val isLowMemory: Boolean? by lazy { LightenConfigHolder.service?.i() }

    val isReuseBitmap: Boolean? by lazy { LightenConfigHolder.service?.w() }

    val isPlaceholder: Boolean? by lazy { LightenConfigHolder.service?.O() }

    val playerConfig: SettingsSource? by lazy { LightenConfigHolder.service?.j() }

    val scheduler: ResultValue? by lazy { LightenConfigHolder.service?.V() }

    val isAlphaMode: Boolean? by lazy { LightenConfigHolder.service?.s() }

    val event: EventSink? by lazy { LightenConfigHolder.service?.v() }

    val isCacheEnabled: Boolean? by lazy { LightenConfigHolder.service?.q() }

    val isFrescoEnabled: Boolean? by lazy { LightenConfigHolder.service?.P() }

    val isSkipCache: Boolean? by lazy { LightenConfigHolder.service?.Q() }

    val isPreview: Boolean? by lazy { LightenConfigHolder.service?.c() }

    val window: SRConfig? by lazy { LightenConfigHolder.service?.U() }

    /**
     * Whatever the getter first returns, null or an empty list included, is what every later read
     * sees.
     */
    val interceptors: List<ConfigItem>? by lazy(ItemListGetter)

    val timeoutMillis: Long? by lazy { LightenConfigHolder.service?.u() }

    val maxAge: Long? by lazy { LightenConfigHolder.service?.c0() }

    val sizeLimit: Long? by lazy { LightenConfigHolder.service?.f() }

    val isHdrEnabled: Boolean? by lazy { LightenConfigHolder.service?.y() }

    /**
     * A property read rather than a method call, but it is still captured once, so later changes
     * to pkgName on the service are not reflected here.
     */
    val packageName: String? by lazy { LightenConfigHolder.service?.pkgName }

    val retryCount: Int? by lazy { LightenConfigHolder.service?.r() }

    val isAnimated: Boolean? by lazy { LightenConfigHolder.service?.X() }

    val sharpConfig: SharpConfig? by lazy { LightenConfigHolder.service?.p() }

    val isLocalCache: Boolean? by lazy { LightenConfigHolder.service?.E() }

    val threshold: Long? by lazy { LightenConfigHolder.service?.R() }

    val interval: Long? by lazy { LightenConfigHolder.service?.T() }

    val isMonitorEnabled: Boolean? by lazy { LightenConfigHolder.service?.z() }

    val pipeline: Pipeline? by lazy { LightenConfigHolder.service?.m() }

    val loggerConfig: ConfigBlock? by lazy(PolicyGetter)

    val isLazyLoad: Boolean? by lazy(ThrottleFlagGetter)

    val isGifEnabled: Boolean? by lazy(DebugFlagGetter)

    val hostList: Array<String>? by lazy(StringArrayGetter)

    val networkOption: ImageTarget? by lazy(NetworkConfigGetter)

    val maxRetries: Int? by lazy(IntConfigGetter)

    val cacheDir: File? by lazy(CacheDirGetter)

    val isRecycled: Boolean? by lazy(PreloadFlagGetter)

    val isPrefetchOnly: Boolean? by lazy(SmallImageFlagGetter)

    val isProgressive: Boolean? by lazy(ResizeFlagGetter)

    val isTrackingEnabled: Boolean? by lazy(AnimationFlagGetter)

    val isCrashSafe: Boolean? by lazy(MonitorFlagGetter)

    val isDiskFallback: Boolean? by lazy(LogFlagGetter)

    /**
     * Properties are independent, so reading any one of them triggers only its own initializer.
     */
    val decodeOption: DecodeOption? by lazy(LoaderConfigGetter)
}
