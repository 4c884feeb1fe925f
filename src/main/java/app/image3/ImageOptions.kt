/*
 * Holds one immutable set of image request and display settings: URIs, size and decode options,
 * placeholder, failure and background images, scaling, rounding, tint, priority, postprocessing
 * and HTTP headers. Values are gathered in a mutable ImageOptionsBuilder through public fields,
 * setX methods, short call-form methods or the companion build block. build() then hands the
 * builder to the private secondary constructor, which copies each field by position into the data
 * class. Builder properties with private setters can be read by callers but keep their defaults
 * unless code inside the builder assigns them.
 */
package app.image3

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import zentadex.FetchTrace
import com.facebook.imagepipeline.request.Postprocessor
import com.facebook.imagepipeline.common.Priority
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.drawable.ScalingUtils.ScaleType

/**
 * The primary constructor is private, so outside callers get instances only through a builder's
 * build() or the companion build block.
 */
data class ImageOptions private constructor(
    val uri: Uri?,
    val lowResUri: Uri?,
    val urls: List<String>?,
    val isAutoRotate: Boolean,
    val isProgressiveRendering: Boolean,
    val width: Int,
    val height: Int,
    val preDecodeFrameCount: Int,
    val bitmapConfig: Bitmap.Config?,
    val isAutoPlay: Boolean,
    val imageDisplayListener: ImageListener?,
    val fadeDuration: Int,
    @DrawableRes val placeholder: Int,
    val placeholderDrawable: Drawable?,
    val placeholderScaleType: ScaleType,
    @DrawableRes val failureImage: Int,
    val failureImageScaleType: ScaleType,
    val backgroundImage: Drawable?,
    val actualImageScaleType: ScaleType,
    val roundParams: RoundingParams?,
    val priority: Priority,
    @ColorInt val tintColor: Int?,
    val postprocessor: Postprocessor?,
    val callerContext: FetchTrace,
    val geckoChannel: String?,
    val imageName: String?,
    val httpHeader: Map<String, String>?
) {
    /**
     * The class is open so that Builder can extend it under a second name. A fresh builder starts
     * with zero sizes, false flags, CENTER_CROP for every scale type, MEDIUM priority and null for
     * the rest.
     */
    open class ImageOptionsBuilder {
        @JvmField var uri: Uri? = null
        var lowResUri: Uri? = null
            private set
        @JvmField var urls: List<String>? = null
        var autoRotate = false
            private set
        var progressiveRendering = false
            private set
        @JvmField var width = 0
        @JvmField var height = 0
        var preDecodeFrameCount = 0
            private set
        var bitmapConfig: Bitmap.Config? = null
            private set
        @JvmField var autoPlay = false
        @JvmField var imageDisplayListener: ImageListener? = null
        var fadeDuration = 0
            private set

        @JvmField @DrawableRes var placeholder = 0
        @JvmField var placeholderDrawable: Drawable? = null
        @JvmField var placeholderScaleType: ScaleType = ScaleType.CENTER_CROP

        @JvmField @DrawableRes var failureImage = 0
        var failureImageScaleType: ScaleType = ScaleType.CENTER_CROP
            private set
        var backgroundImage: Drawable? = null
            private set
        @JvmField var actualImageScaleType: ScaleType = ScaleType.CENTER_CROP

        @JvmField var roundParams: RoundingParams? = null
        /**
         * The color is nullable, so null stays distinct from every ARGB value, including 0.
         */
        @JvmField @ColorInt var tintColor: Int? = null
        var priority: Priority = Priority.MEDIUM
            private set
        var postprocessor: Postprocessor? = null
            private set
        /**
         * One FetchTrace is created per builder instance, so every ImageOptions built from the
         * same builder holds that same instance.
         */
        var callerContext: FetchTrace = FetchTrace.Factory.create()
            private set
        @JvmField var geckoChannel: String? = null
        var imageName: String? = null
            private set
        @JvmField var httpHeader: Map<String, String>? = null

        // The setter form of the same fields (the other builder's callers), each returning this builder.
        fun setUri(uri: Uri?) = apply { this.uri = uri }
        fun setUrls(urls: List<String>?) = apply { this.urls = urls }
        fun setWidth(width: Int) = apply { this.width = width }
        fun setHeight(height: Int) = apply { this.height = height }
        fun setAutoPlay(autoPlay: Boolean) = apply { this.autoPlay = autoPlay }
        fun setImageDisplayListener(listener: ImageListener?) = apply { this.imageDisplayListener = listener }
        fun setPlaceholder(@DrawableRes placeholder: Int) = apply { this.placeholder = placeholder }
        fun setPlaceholderDrawable(drawable: Drawable?) = apply { this.placeholderDrawable = drawable }
        fun setPlaceholderScaleType(scaleType: ScaleType) = apply { this.placeholderScaleType = scaleType }
        fun setFailureImage(@DrawableRes failureImage: Int) = apply { this.failureImage = failureImage }
        fun setActualImageScaleType(scaleType: ScaleType) = apply { this.actualImageScaleType = scaleType }
        fun setRoundParams(roundParams: RoundingParams?) = apply { this.roundParams = roundParams }
        fun setTintColor(@ColorInt tintColor: Int?) = apply { this.tintColor = tintColor }
        fun setGeckoChannel(geckoChannel: String?) = apply { this.geckoChannel = geckoChannel }
        fun setHttpHeader(httpHeader: Map<String, String>?) = apply { this.httpHeader = httpHeader }

        // The call form of the same fields (the Kotlin callers' `urls(list)`, `width(100)` ...).
        fun urls(urls: List<String>?) = apply { this.urls = urls }
        fun width(width: Int) = apply { this.width = width }
        fun height(height: Int) = apply { this.height = height }
        fun autoPlay(autoPlay: Boolean) = apply { this.autoPlay = autoPlay }
        fun placeholder(@DrawableRes placeholder: Int) = apply { this.placeholder = placeholder }
        fun failureImage(@DrawableRes failureImage: Int) = apply { this.failureImage = failureImage }
        /**
         * The call-form name is roundingParams, while the field it writes is roundParams.
         */
        fun roundingParams(roundParams: RoundingParams?) = apply { this.roundParams = roundParams }
        /**
         * Reads and writes go straight to autoPlay, so isAutoPlay and autoPlay always hold one
         * value.
         */
        var isAutoPlay: Boolean
            get() = autoPlay
            set(value) { autoPlay = value }

        /**
         * The builder is not reset, so build() can be called again, and later edits do not change
         * options already built. The urls list, httpHeader map, drawables, listener and
         * postprocessor are passed as the same references, not copies.
         */
        fun build(): ImageOptions = ImageOptions(this)

        // Each call returns a new ImageOptions from the builder's current state.
        fun build2(): ImageOptions = build()
    }

    /** The builder under the name the setter-form callers use. */
    class Builder : ImageOptionsBuilder()

    companion object {
        /**
         * build applies the block to a new Builder before building, so only the setters used in
         * the block move values off their defaults.
         */
        fun build(block: Builder.() -> Unit): ImageOptions = Builder().apply(block).build()
    }

    /**
     * Arguments are matched to the primary constructor by position, so this order must follow the
     * parameter list. Same-typed neighbours such as uri and lowResUri, width and height,
     * placeholder and failureImage, or the scale types would silently swap if reordered, because
     * the compiler cannot catch it.
     */
    private constructor(builder: ImageOptionsBuilder) : this(
        builder.uri,
        builder.lowResUri,
        builder.urls,
        builder.autoRotate,
        builder.progressiveRendering,
        builder.width,
        builder.height,
        builder.preDecodeFrameCount,
        builder.bitmapConfig,
        builder.autoPlay,
        builder.imageDisplayListener,
        builder.fadeDuration,
        builder.placeholder,
        builder.placeholderDrawable,
        builder.placeholderScaleType,
        builder.failureImage,
        builder.failureImageScaleType,
        builder.backgroundImage,
        builder.actualImageScaleType,
        builder.roundParams,
        builder.priority,
        builder.tintColor,
        builder.postprocessor,
        builder.callerContext,
        builder.geckoChannel,
        builder.imageName,
        builder.httpHeader
    )
}
