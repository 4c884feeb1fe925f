/*
 * Holds the display and request settings for one Fresco image load as an immutable value. Callers
 * use ImageOptions.build, which runs a configuration block on a fresh Builder. It then passes that
 * Builder to the private secondary constructor, which reads each Builder getter in turn. Builder
 * fields start from fixed defaults: zero sizes and counts, CENTER_CROP scale types, MEDIUM
 * priority and a new CallerContext. Setter calls inside the block replace those defaults. As a
 * data class it compares every property, and CallerContext does not override equals, so two
 * separately built options are never equal.
 */
package com.bytedance.i18n.magellan.infra.frescosdk.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.bytedance.i18n.magellan.infra.frescosdk.statistic.CallerContext
import listener.ImageDisplayListener
import com.facebook.imagepipeline.request.Postprocessor
import com.facebook.imagepipeline.common.Priority
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.drawable.ScalingUtils.ScaleType

/**
 * ImageOptions 用于配置 Fresco 请求的各种参数
 */
data class ImageOptions private constructor(
    val mUri: Uri?,// 图片uri
    val mLowResUri: Uri?,// 低清图片uri
    val mUrls: List<String>?,// 多个url
    val mAutoRotate: Boolean,// 自动旋转
    val mProgressiveRendering: Boolean,// 渐进式加载
    val mWidth: Int, // 图片宽
    val mHeight: Int,// 图片高
    val mPreDecodeFrameCount: Int,// 预解码多少帧，默认值为0
    val mBitmapConfig: Bitmap.Config?,// Bitmap 格式
    val mAutoPlay: Boolean,// 自动播放动图
    val mImageDisplayListener: ImageDisplayListener?,// 图片加载的回调
    val mFadeDuration: Int,// 图片展示动画的时长
    @DrawableRes val mPlaceholder: Int,// 图片占位图
    val mPlaceholderDrawable: Drawable?,// 占位图 Drawable
    val mPlaceholderScaleType: ScaleType,// 占位图的展示类型，具体见[ScalingUtils]
    @DrawableRes val mFailureImage: Int,// 图片获取失败时的占位图
    val mFailureImageScaleType: ScaleType,// 展示错误时的图片展示类型，具体见[ScalingUtils]
    val mBackgroundImage: Drawable?,// 背景图
    val mActualImageScaleType: ScaleType,
    val mRoundParams: RoundingParams?,// 圆角的参数，具体见[RoundingParams]
    val mPriority: Priority,// 图片加载的优先级，默认为 MEDIUM
    @ColorInt val tintColor: Int?,// 对图片加上染色
    val postprocessor: Postprocessor?,// 自定义后处理
    val callerContext: CallerContext,// 调用上下文，用于对不同业务事件监控
    val geckoChannel: String?,// Gecko channel
    val imageName: String?,
    val httpHeader: Map<String, String>?
) {
    /**
     * Arguments are matched to the primary constructor by position, so their order must follow its
     * parameter list exactly. Swapping two values of the same type, such as width and height or
     * placeholder and failureImage, would still compile and silently mix the values up.
     */
    private constructor(builder: Builder) : this(
        builder.getUri(),
        builder.getLowResUri(),
        builder.getUrls(),
        builder.isAutoRotate(),
        builder.isProgressiveRendering(),
        builder.getWidth(),
        builder.getHeight(),
        builder.getPreDecodeFrameCount(),
        builder.getBitmapConfig(),
        builder.isAutoPlay(),
        builder.getImageDisplayListener(),
        builder.getFadeDuration(),
        builder.getPlaceholder(),
        builder.getPlaceholderDrawable(),
        builder.getPlaceholderScaleType(),
        builder.getFailureImage(),
        builder.getFailureImageScaleType(),
        builder.getBackgroundImage(),
        builder.getActualImageScaleType(),
        builder.getRoundParams(),
        builder.getPriority(),
        builder.getTintColor(),
        builder.getPostprocessor(),
        builder.getCallerContext(),
        builder.getGeckoChannel(),
        builder.getImageName(),
        builder.getHttpHeader()
    )

    /**
     * A mutable holder that build2 snapshots. Each build2 call copies the current field values, so
     * one Builder can yield several ImageOptions. Those instances share the same CallerContext,
     * listener, drawable and map references.
     */
    class Builder {
        private var uri: Uri? = null
        private var lowResUri: Uri? = null
        private var urls: List<String>? = null
        private var autoRotate: Boolean = false
        private var progressiveRendering: Boolean = false
        private var width: Int = 0
        private var height: Int = 0
        private var preDecodeFrameCount: Int = 0
        private var bitmapConfig: Bitmap.Config? = null
        private var autoPlay: Boolean = false
        private var imageDisplayListener: ImageDisplayListener? = null
        private var fadeDuration: Int = 0
        @DrawableRes
        private var placeholder: Int = 0
        private var placeholderDrawable: Drawable? = null
        // Placeholder and failure images both default to CENTER_CROP scaling.
        private var placeholderScaleType: ScaleType = ScaleType.CENTER_CROP
        @DrawableRes
        private var failureImage: Int = 0
        private var failureImageScaleType: ScaleType = ScaleType.CENTER_CROP
        private var backgroundImage: Drawable? = null
        // Copied once from failureImageScaleType when the Builder is created, so it starts as
        // CENTER_CROP. It does not follow later changes to that field; only
        // setActualImageScaleType changes it.
        private var actualImageScaleType: ScaleType = failureImageScaleType
        private var roundParams: RoundingParams? = null
        private var priority: Priority = Priority.MEDIUM
        @ColorInt
        private var tintColor: Int? = null
        private var postprocessor: Postprocessor? = null
        // Each Builder makes its own CallerContext when it is created. total_load_duration is
        // therefore measured from Builder creation, not from when the request starts.
        private var callerContext: CallerContext = CallerContext.createNew()
        private var geckoChannel: String? = null
        private var imageName: String? = null
        private var httpHeader: Map<String, String>? = null
        // Stores the caller's map reference as given, so later changes to that map are visible
        // through the built options.
        fun setHttpHeader(httpHeader: Map<String, String>?) {
            this.httpHeader = httpHeader
        }

        fun getHttpHeader(): Map<String, String>? {
            return httpHeader
        }

        fun getUri(): Uri? = uri

        fun setUri(uri: Uri?) {
            this.uri = uri
        }

        fun getLowResUri(): Uri? = lowResUri

        fun getUrls(): List<String>? = urls

        // Like the header map, the list reference is kept as passed, without copying.
        fun setUrls(urls: List<String>?) {
            this.urls = urls
        }

        fun isAutoRotate(): Boolean = autoRotate

        fun isProgressiveRendering(): Boolean = progressiveRendering

        fun getWidth(): Int = width

        fun setWidth(width: Int) {
            this.width = width
        }

        fun getHeight() = height

        fun setHeight(height: Int) {
            this.height = height
        }

        fun getPreDecodeFrameCount() = preDecodeFrameCount

        fun getBitmapConfig() = bitmapConfig

        fun isAutoPlay() = autoPlay

        fun setAutoPlay(autoPlay: Boolean) {
            this.autoPlay = autoPlay
        }

        fun getImageDisplayListener() = imageDisplayListener

        fun setImageDisplayListener(imageDisplayListener: ImageDisplayListener?) {
            this.imageDisplayListener = imageDisplayListener
        }

        fun getFadeDuration() = fadeDuration

        fun getPlaceholder() = placeholder

        fun setPlaceholder(placeholder: Int) {
            this.placeholder = placeholder
        }

        fun getPlaceholderDrawable() = placeholderDrawable

        fun setPlaceholderDrawable(placeholderDrawable: Drawable?) {
            this.placeholderDrawable = placeholderDrawable
        }

        fun getPlaceholderScaleType() = placeholderScaleType

        fun setPlaceholderScaleType(placeholderScaleType: ScaleType) {
            this.placeholderScaleType = placeholderScaleType
        }

        fun getFailureImage() = failureImage

        fun setFailureImage(failureImage: Int) {
            this.failureImage = failureImage
        }

        fun getFailureImageScaleType() = failureImageScaleType

        fun getBackgroundImage() = backgroundImage

        fun getActualImageScaleType() = actualImageScaleType

        fun setActualImageScaleType(actualImageScaleType: ScaleType) {
            this.actualImageScaleType = actualImageScaleType
        }

        fun getRoundParams() = roundParams

        fun setRoundParams(roundParams: RoundingParams?) {
            this.roundParams = roundParams
        }

        fun getPriority() = priority

        fun getTintColor() = tintColor

        // Passing null clears the tint, so the built options carry a null tintColor.
        fun setTintColor(tintColor: Int?) {
            this.tintColor = tintColor
        }

        fun getPostprocessor() = postprocessor

        fun getCallerContext() = callerContext

        fun getGeckoChannel() = geckoChannel
        fun setGeckoChannel(geckoChannel: String?) {
            this.geckoChannel = geckoChannel
        }

        fun getImageName() = imageName

        // Every call creates a new ImageOptions from the fields as they stand now. Setter calls
        // made afterwards do not affect instances already built.
        fun build2() = ImageOptions(this)
    }

    companion object {
        /**
         * The block runs fully before build2, so every setter in it takes effect. Example: build {
         * setWidth(200); setHeight(100) } gives mWidth 200 and mHeight 100, while everything else
         * keeps its defaults, such as mPriority MEDIUM and mFadeDuration 0.
         */
        fun build(block: Builder.() -> Unit): ImageOptions =
            Builder().apply(block).build2()
    }
}
