package app.image3

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import zentadex.FetchTrace
import postprocess.ImageRequestOptions
import priority.ImagePriority
import rounding.RoundingParams
import scaling.ImageScaling.ScaleType

/**
 * Private constructor: instances come only from ImageOptionsBuilder.build(). The data class copy()
 * still allows derived instances.
 */
data class ImageOptions private constructor(
    val mUri: Uri?,
    val mLowResUri: Uri?,
    val mUrls: List<String>?,
    val mAutoRotate: Boolean,
    val mProgressiveRendering: Boolean,
    val mWidth: Int,
    val mHeight: Int,
    val mPreDecodeFrameCount: Int,
    val mBitmapConfig: Bitmap.Config?,
    val mAutoPlay: Boolean,
    val mImageDisplayListener: ImageListener?,
    val mFadeDuration: Int,
    @DrawableRes val mPlaceholder: Int,
    val mPlaceholderDrawable: Drawable?,
    val mPlaceholderScaleType: ScaleType,
    @DrawableRes val mFailureImage: Int,
    val mFailureImageScaleType: ScaleType,
    val mBackgroundImage: Drawable?,
    val mActualImageScaleType: ScaleType,
    val mRoundParams: RoundingParams?,
    val mPriority: ImagePriority,
    @ColorInt val tintColor: Int?,
    val postprocessor: ImageRequestOptions?,
    val callerContext: FetchTrace,
    val geckoChannel: String?,
    val imageName: String?,
    val httpHeader: Map<String, String>?
) {
    /**
     * Mutable staging object; build() snapshots its current values into an immutable ImageOptions,
     * so later builder changes never affect an already built instance. Properties with a private
     * setter can only be changed by code inside this builder.
     */
    class ImageOptionsBuilder {
        var uri: Uri? = null
        var lowResUri: Uri? = null
            private set
        var urls: List<String>? = null
        var autoRotate = false
            private set
        var progressiveRendering = false
            private set
        /**
         * Zero width or height is the default and is passed through unchanged; no range check is
         * done here.
         */
        var width = 0
        var height = 0
        var preDecodeFrameCount = 0
            private set
        var bitmapConfig: Bitmap.Config? = null
            private set
        var autoPlay = false
        var imageDisplayListener: ImageListener? = null
        var fadeDuration = 0
            private set

        /**
         * Zero means no resource id; placeholderDrawable is a separate field and both may be set
         * at once.
         */
        @DrawableRes var placeholder = 0
        var placeholderDrawable: Drawable? = null
        /**
         * All three scale types default to CENTER_CROP.
         */
        var placeholderScaleType: ScaleType = ScaleType.CENTER_CROP

        @DrawableRes var failureImage = 0
        var failureImageScaleType: ScaleType = ScaleType.CENTER_CROP
            private set
        var backgroundImage: Drawable? = null
            private set
        var actualImageScaleType: ScaleType = ScaleType.CENTER_CROP

        var roundParams: RoundingParams? = null
        @ColorInt var tintColor: Int? = null
        var priority: ImagePriority = ImagePriority.MEDIUM
            private set
        var postprocessor: ImageRequestOptions? = null
            private set
        /**
         * Each builder creates its own FetchTrace at construction, so every built ImageOptions
         * carries a non-null callerContext even when none is set.
         */
        var callerContext: FetchTrace = FetchTrace.Factory.create()
            private set
        var geckoChannel: String? = null
        var imageName: String? = null
            private set
        var httpHeader: Map<String, String>? = null

        fun build(): ImageOptions = ImageOptions(this)
    }

    companion object {
    }

    /**
     * Copies every builder field positionally, so its argument order must match the primary
     * constructor's parameter order; two adjacent Int or ScaleType fields swapped here would still
     * compile.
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
