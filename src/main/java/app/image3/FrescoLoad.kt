/*
 * Loads images into Fresco drawee views, either from an ImageOptions description or from a single
 * Uri. loadWithOptions is the main path. It stops when there is no source, swaps in gecko URIs
 * through withGeckoUris, puts a rewritten first URL in front, and records page names. It then sets
 * up one controller builder with the listener and hierarchy settings, and gives it either a
 * first-available request list or one request. Both request paths share buildImageRequest, which
 * buildDecodeOptions feeds. A single request without resize options is deferred through
 * setLazySizeAttach; otherwise the controller is built and set at once. loadIntoView is a separate
 * path for FrescoImageView that takes a caller-supplied trace and uses high priority.
 */
package app.image3

import android.graphics.drawable.Animatable
import android.net.Uri
import app.compat.CompatHelper
import app.image2.ImageUrlPageCache
import app.image2.parseToUri
import app.imagex.url.ImageXUrlRewriteHelper
import zentadex.FetchTrace
import zentadex.ImageLoadListener
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.drawee.view.setLazySizeAttach
import com.facebook.imagepipeline.request.setHttpHeaders
import com.facebook.imagepipeline.request.setMimeType
import com.facebook.imagepipeline.request.setPreDecodeFrameCount
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.drawable.ScaleTypeDrawable
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import kotlin.jvm.internal.Ref
import app.gecko.GeckoExtraService
import app.imageprocess.FixedResizeOptions

/**
 * Sends every controller event to two targets: imageDisplayListener, keyed by a Uri, and an
 * ImageLoadListener, keyed by the controller id. The ImageLoadListener exists only when
 * geckoChannel is set.
 */
fun bindControllerListener(imageView: SimpleDraweeView, controllerBuilder: PipelineDraweeControllerBuilder, imageOptions: ImageOptions) {
    val listener = imageOptions.imageDisplayListener
    // element stays null without a gecko channel, so every callback's safe call skips the logger.
    val duplexLogger = Ref.ObjectRef<ImageLoadListener>().apply {
        element = imageOptions.geckoChannel?.let { ImageLoadListener(imageOptions) }
    }
    controllerBuilder.setControllerListener(object : ControllerListener<ImageInfo> {

        // Worked out once, when the listener is created. The first entry of urls wins over uri, so
        // urls ["a", "b"] report "a" parsed. Through loadWithOptions this is the rewritten or
        // gecko URL, because those are put in front.
        private val imageUri = imageOptions.urls?.getOrNull(0)?.let { it.parseToUri() } ?: imageOptions.uri

        override fun onRelease(id:String) {
            listener?.onRelease(imageUri)
            duplexLogger.element?.onRelease(id)
        }

        override fun onSubmit(id:String, callerContext:Any?) {
            listener?.onSubmit(imageUri)
            duplexLogger.element?.onSubmit(id, callerContext)
        }

        override fun onFailure(id:String, throwable:Throwable) {
            listener?.onFailure(imageUri, throwable)
            duplexLogger.element?.onFailure(id, throwable)
        }

        override fun onIntermediateImageFailed(id:String, throwable:Throwable) {
            listener?.onIntermediateImageFailed(imageUri, throwable)
            duplexLogger.element?.onIntermediateImageFailed(id, throwable)
        }

        override fun onFinalImageSet(id:String, imageInfo:ImageInfo?, animatable:Animatable?) {
            listener?.onFinalImageSet(imageUri, imageInfo, animatable)
            duplexLogger.element?.onFinalImageSet(id, imageInfo, animatable)
        }

        override fun onIntermediateImageSet(id:String, imageInfo:ImageInfo?) {
            listener?.onIntermediateImageSet(imageUri, imageInfo)
            duplexLogger.element?.onIntermediateImageSet(id, imageInfo)
        }
    })
}

/**
 * Returns null only when uri is null. The builder is returned unbuilt so the caller can check
 * resizeOptions before building.
 */
fun buildUriRequest(imageOptions: ImageOptions): ImageRequestBuilder? {
    if (imageOptions.uri == null) return null
    return buildImageRequest(imageOptions, imageOptions.uri)
}

/**
 * Builds one request per URL, in list order and with the same options for each. The controller
 * receives them as first-available requests.
 */
fun buildUriRequests(imageOptions: ImageOptions): Array<ImageRequest> {
    if (imageOptions.urls == null) return arrayOf()

    val imgRequests = arrayListOf<ImageRequest>()
    imageOptions.urls.forEach {
        val imageRequest = buildImageRequest(imageOptions, it.parseToUri()).build()
        imgRequests.add(imageRequest)
    }
    return if (imgRequests.isEmpty()) arrayOf() else imgRequests.toTypedArray()
}

/**
 * A placeholder resource id above zero wins over placeholderDrawable. A failure image and a fade
 * are applied only when their values are positive; otherwise the hierarchy keeps what it had. The
 * actual-image scale type is always set.
 */
fun applyHierarchyOptions(imageView: SimpleDraweeView, imageOptions: ImageOptions) {
    val hierarchy = imageView.hierarchy
    imageOptions.roundParams?.let {
        hierarchy.setRoundingParams(it)
    }
    imageOptions.backgroundImage?.let {
        hierarchy.setBackgroundImage(
            ScaleTypeDrawable(it, ScalingUtils.ScaleType.CENTER_CROP)
        )
    }
    if (imageOptions.placeholder > 0) {
        hierarchy.setPlaceholderImage(imageOptions.placeholder, imageOptions.placeholderScaleType)
    } else if (imageOptions.placeholderDrawable != null) {
        hierarchy.setPlaceholderImage(imageOptions.placeholderDrawable, imageOptions.placeholderScaleType)
    }
    if (imageOptions.failureImage > 0) {
        hierarchy.setFailureImage(imageOptions.failureImage, imageOptions.failureImageScaleType)
    }
    hierarchy.setActualImageScaleType(imageOptions.actualImageScaleType)
    if (imageOptions.fadeDuration > 0) {
        hierarchy.setFadeDuration(imageOptions.fadeDuration)
    }
}

fun FrescoImageView.loadIntoView(
        uri: Uri,
        mimeType: String? = null,
        requestConfig: ((ImageRequestBuilder) -> Unit)? = null,
        controllerConfig: (PipelineDraweeControllerBuilder.() -> Unit)? = null,
        hierarchyConfig: (GenericDraweeHierarchy.() -> Unit)? = null,
        decodeOptions: ImageDecodeOptions = ImageDecodeOptions.defaults(),
        callerContext: FetchTrace = FetchTrace.Factory.create()
) {
    // Ties this URI's page name to the view, as loadWithOptions does for its URLs.
    ImageUrlPageCache.cacheViewPageName(uri.toString(), this)
    callerContext.setFetchType(1)
    // The start time is taken only when the view is attached and has recorded a positive attach
    // time; otherwise the trace keeps its own value.
    if (this.isAttachedToWindow && this.mAttachedTime > 0) {
        callerContext.setUserExperienceStartTime(this.mAttachedTime)
    }
    this.mCallerContext = callerContext

    val request = ImageRequestBuilder.newBuilderWithSource(uri)
            .setRequestPriority(Priority.HIGH)
            .setImageDecodeOptions(decodeOptions)
            .setMimeType(mimeType)
    // Runs after the defaults, so it can replace priority, decode options or mime type. It can
    // also add resize options, which decides the branch below.
    requestConfig?.invoke(request)

    // Fade is zeroed before hierarchyConfig, so the config may set it again.
    hierarchy.setFadeDuration(0)
    hierarchyConfig?.invoke(hierarchy)

    val controllerBuilder = Fresco.newDraweeControllerBuilder()

    // Runs before the caller context and old controller are set, so those two replace whatever the
    // config put there.
    controllerConfig?.invoke(controllerBuilder)

    val builder = controllerBuilder.setCallerContext(callerContext)
            .setOldController(this.controller)

    // Without resize options, the request, the builder and this view go to setLazySizeAttach. With
    // them, the controller is built and set right away.
    if (request.resizeOptions == null) {
        this.setLazySizeAttach(
                com.facebook.drawee.view.e_2(
                        request, builder, this
                )
        )
    } else {
        builder.setImageRequest(request.build())
        this.controller = builder.build()
    }
}

fun SimpleDraweeView.loadWithOptions(imageOptions: ImageOptions) {
    // Returns without loading when there is neither a uri nor a non-empty urls list. Because the
    // later steps only add URLs, the throw below is not reached after this check passes.
    if (!hasImageSource(imageOptions)) {
        return
    }
    // Gecko runs before the rewrite, so the rewrite applies to the gecko URL when one was found.
    // For example, urls [a] with gecko result g become [g, a], then [rewrite(g), g, a].
    val optionsWithGecko = withGeckoUris(imageOptions)
    // stat page
    val realOptions = optionsWithGecko.prependResolvedUri()
    ImageUrlPageCache.cacheViewPageNames((realOptions.urls ?: emptyList()) + (realOptions.uri?.toString()?.let { listOf(it) } ?: emptyList()), this)

    val controllerBuilder = Fresco.newDraweeControllerBuilder()
    controllerBuilder.setOldController(this.controller)
            .setAutoPlayAnimations(realOptions.isAutoPlay)
            .setCallerContext(realOptions.callerContext)
    // The low-res request is built from the plain Uri and ignores the options' size, decode and
    // header settings.
    realOptions.lowResUri?.let {
        controllerBuilder.setLowResImageRequest(ImageRequest.fromUri(it))
    }

    // Listener and hierarchy are applied before either branch builds the controller, so both
    // branches get them.
    bindControllerListener(this, controllerBuilder, realOptions)
    applyHierarchyOptions(this, realOptions)
    // A non-empty list takes precedence, and uri is then not requested. When there are no URLs,
    // only uri is loaded.
    if (!realOptions.urls.isNullOrEmpty()) {
        controllerBuilder.setFirstAvailableImageRequests(buildUriRequests(realOptions))
        this.controller = controllerBuilder.build()
    } else if (realOptions.uri != null) {
        val request = buildUriRequest(realOptions)
        // buildImageRequest sets resize options only when width or height is positive, so a
        // request with no size goes through lazy attach.
        if (request?.resizeOptions == null) {
            this.setLazySizeAttach(
                    com.facebook.drawee.view.e_2(
                            request, controllerBuilder, this
                    )
            )
        } else {
            controllerBuilder.setImageRequest(request?.build())
            this.controller = controllerBuilder.build()
        }
    } else {
        // never happens
        throw RuntimeException("no available image Uri to load")
    }
}

/**
 * Returns the input unchanged without a gecko channel. Otherwise it asks GeckoExtraService for one
 * URI, chosen in this order: imageName, then urls, then uri. That URI goes first, and the original
 * urls follow it. If the service is not registered or returns null, no gecko entry is added.
 */
fun withGeckoUris(imageOptions: ImageOptions): ImageOptions {
    val gecko = imageOptions.geckoChannel
    return if (gecko == null) {
        imageOptions
    } else {
        imageOptions.callerContext.putExtra("use_gecko", true)
        val imgList = arrayListOf<String>()
        if (!imageOptions.imageName.isNullOrEmpty()) {
            // With imageName set, the file URI is the only added entry, and urls are appended
            // after it as usual.
            val onLineUrl = ServiceRegistry.firstOrNull(GeckoExtraService::class.java, "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoExtraService")?.getFileUri(imageOptions.imageName, gecko)
            onLineUrl?.let { imgList.add(it.toString()) }
        } else {
            if (!imageOptions.urls.isNullOrEmpty()) {
                val onLineUrl = ServiceRegistry.firstOrNull(GeckoExtraService::class.java, "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoExtraService")?.getUrlListUri(imageOptions.urls, gecko)
                onLineUrl?.let { imgList.add(it.toString()) }
                CompatHelper.logPlain("fresco_load_image", "gecko options $imgList")
            } else if (imageOptions.uri != null) {
                val onLineUrl = ServiceRegistry.firstOrNull(GeckoExtraService::class.java, "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoExtraService")?.getUrlListUri(listOf(imageOptions.uri.toString()), gecko)
                onLineUrl?.let { imgList.add(it.toString()) }
                // With only uri, the original uri is added after the gecko entry, so
                // loadWithOptions' list path still has it as a fallback. For example, uri u with
                // gecko result g gives urls [g, u].
                imgList.add(imageOptions.uri.toString())
                CompatHelper.logPlain("fresco_load_image", "gecko options $imgList")
            }
        }
        imageOptions.urls?.let { imgList.addAll(it) }
        imageOptions.copy(urls = imgList)
    }
}

/**
 * bitmapConfig is applied only when set. preDecodeFrameCount is applied when it is zero or more,
 * so a negative value leaves the builder default.
 */
fun buildDecodeOptions(imageOptions: ImageOptions): ImageDecodeOptions {
    val builder = ImageDecodeOptions.newBuilder()
    if (imageOptions.bitmapConfig != null) {
        builder.setBitmapConfig(imageOptions.bitmapConfig)
    }
    if (imageOptions.preDecodeFrameCount >= 0) {
        builder.setPreDecodeFrameCount(imageOptions.preDecodeFrameCount)
    }
    return builder.build()
}

fun buildImageRequest(imageOptions: ImageOptions, uri: Uri): ImageRequestBuilder {
    // only enable one at the same time
    val postProcessor = imageOptions.postprocessor ?: imageOptions.tintColor?.toInt()?.let { FixedResizeOptions(it) }
    val request = ImageRequestBuilder.newBuilderWithSource(uri)
            .setProgressiveRenderingEnabled(imageOptions.isProgressiveRendering)
            .setAutoRotateEnabled(imageOptions.isAutoRotate)
            .setRequestPriority(imageOptions.priority)
            .setPostprocessor(postProcessor)
            .setImageDecodeOptions(buildDecodeOptions(imageOptions))
    // A resize is requested when either side is positive; a missing side takes the given one (Fresco
    // refuses a side of 0), e.g. width 100 with height 0 resizes within 100 x 100.
    if (imageOptions.width > 0 || imageOptions.height > 0) {
        val width = imageOptions.width.takeIf { it > 0 } ?: imageOptions.height
        val height = imageOptions.height.takeIf { it > 0 } ?: imageOptions.width
        request.setResizeOptions(ResizeOptions(width, height))
    }
    // Headers are set only when httpHeader is non-null.
    imageOptions.httpHeader?.let {
        request.setHttpHeaders(it)
    }
    return request
}

/**
 * Copies urls and puts the rewritten form of the first URL at the front, so it is tried first
 * while the originals stay as fallbacks. For example, [a, b] becomes [rewrite(a), a, b]. A null or
 * empty rewrite leaves the contents as they were.
 */
fun ImageOptions.prependResolvedUri(): ImageOptions {
    return if (urls.isNullOrEmpty()) {
        this
    } else {
        val finalUrls = ArrayList(urls)
        val targetUri = ImageXUrlRewriteHelper.rewriteUrl(urls[0])?.toString()
        if (!targetUri.isNullOrEmpty()) {
            finalUrls.add(0, targetUri)
        }
        copy(urls = finalUrls)
    }
}

/**
 * True when uri is set or urls has at least one entry. An empty list with a null uri gives false.
 */
fun hasImageSource(imageOptions: ImageOptions) = imageOptions.uri != null || !imageOptions.urls.isNullOrEmpty()
