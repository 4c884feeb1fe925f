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
import kotlin.jvm.internal.Ref
import app.gecko.GeckoExtraService
import app.imageprocess.FixedResizeOptions

fun bindControllerListener(imageView: SimpleDraweeView, controllerBuilder: ov0.e_2, imageOptions: ImageOptions) {
    val listener = imageOptions.imageDisplayListener
    val duplexLogger = Ref.ObjectRef<ImageLoadListener>().apply {
        // A duplicate listener exists only when a gecko channel is set; otherwise every duplicate
        // callback is skipped.
        element = imageOptions.geckoChannel?.let { ImageLoadListener(imageOptions) }
    }
    controllerBuilder.D(object : tv0.c_2<zw0.f_2> {

        // The first url is reported to the display listener when present, else the uri, so
        // callbacks name the preferred source.
        private val imageUri = imageOptions.urls?.getOrNull(0)?.let { parseToUri(it) } ?: imageOptions.uri

        override fun a(id:String) {
            listener?.a(imageUri)
            duplexLogger.element?.a(id)
        }

        override fun b(id:String, callerContext:Any?) {
            listener?.f(imageUri)
            duplexLogger.element?.b(id, callerContext)
        }

        override fun d(id:String, throwable:Throwable?) {
            listener?.c(imageUri, throwable)
            duplexLogger.element?.d(id, throwable)
        }

        override fun f(id:String, throwable:Throwable?) {
            listener?.e(imageUri, throwable)
            duplexLogger.element?.f(id, throwable)
        }

        override fun e(id:String, imageInfo:zw0.f_2?, animatable:Animatable?) {
            listener?.b(imageUri, imageInfo, animatable)
            duplexLogger.element?.e(id, imageInfo, animatable)
        }

        override fun c(id:String, imageInfo:zw0.f_2?) {
            listener?.d(imageUri, imageInfo)
            duplexLogger.element?.c(id, imageInfo)
        }
    })
}

fun buildUriRequest(imageOptions: ImageOptions): ex0.c_2? {
    if (imageOptions.uri == null) return null
    return buildImageRequest(imageOptions, imageOptions.uri)
}

fun buildUriRequests(imageOptions: ImageOptions): Array<ex0.b_2> {
    if (imageOptions.urls == null) return arrayOf()

    val imgRequests = arrayListOf<ex0.b_2>()
    imageOptions.urls.forEach {
        val imageRequest = buildImageRequest(imageOptions, Uri.parse(it)).a()
        imgRequests.add(imageRequest)
    }
    // Returns an empty array when no requests were built.
    return if (imgRequests.isEmpty()) arrayOf() else imgRequests.toTypedArray()
}

fun applyHierarchyOptions(imageView: SimpleDraweeView, imageOptions: ImageOptions) {
    val hierarchy = imageView.hierarchy
    imageOptions.roundParams?.let {
        hierarchy.E(it)
    }
    imageOptions.backgroundImage?.let {
        hierarchy.v(
            wv0.r_2(it, wv0.s_2.b_2.k)
        )
    }
    // A resource id takes precedence over a placeholder drawable; ids of zero or below count as
    // unset.
    if (imageOptions.placeholder > 0) {
        hierarchy.A(imageOptions.placeholder, imageOptions.placeholderScaleType)
    } else if (imageOptions.placeholderDrawable != null) {
        hierarchy.C(imageOptions.placeholderDrawable, imageOptions.placeholderScaleType)
    }
    if (imageOptions.failureImage > 0) {
        hierarchy.y(imageOptions.failureImage, imageOptions.failureImageScaleType)
    }
    hierarchy.u(imageOptions.actualImageScaleType)
    if (imageOptions.fadeDuration > 0) {
        hierarchy.x(imageOptions.fadeDuration)
    }
}

fun FrescoImageView.loadIntoView(
        uri: Uri,
        mimeType: String? = null,
        requestConfig: ((ex0.c_2) -> Unit)? = null,
        controllerConfig: (ov0.e_2.() -> Unit)? = null,
        hierarchyConfig: (xv0.a_2.() -> Unit)? = null,
        decodeOptions: tw0.d_2 = tw0.d_2.a(),
        callerContext: FetchTrace = FetchTrace.Factory.create()
) {
    ImageUrlPageCache.cacheViewPageName(uri.toString(), this)
    callerContext.setFetchType(1)
    // The attach time is used only when the view is attached and has recorded a positive time.
    if (this.isAttachedToWindow && this.mAttachedTime > 0) {
        callerContext.setUserExperienceStartTime(this.mAttachedTime)
    }
    this.mCallerContext = callerContext

    val request = ex0.c_2.M(uri)
            .l0(tw0.f_2.HIGH)
            .V(decodeOptions)
            .Z(mimeType)
    requestConfig?.invoke(request)

    // Fade is cleared before hierarchyConfig runs, so a caller may set its own fade.
    hierarchy.x(0)
    hierarchyConfig?.invoke(hierarchy)

    val controllerBuilder = ov0.c_2.i()

    controllerConfig?.invoke(controllerBuilder)

    val builder = controllerBuilder.C(callerContext)
            .a(this.controller)

    // When requestConfig left no resize options, the controller is built only once the view is
    // measured, from the same request and builder.
    if (request.t() == null) {
        this.setLazySizeAttach(
                com.facebook.drawee.view.e_2(
                        request, builder, this
                )
        )
    } else {
        builder.J(request.a())
        this.controller = builder.build()
    }
}

fun SimpleDraweeView.loadWithOptions(imageOptions: ImageOptions) {
    // Nothing is loaded and the current controller stays when neither uri nor urls is present.
    if (!hasImageSource(imageOptions)) {
        return
    }
    // Gecko entries are added before the rewrite step, so the rewrite applies to whichever url is
    // now first.
    val optionsWithGecko = withGeckoUris(imageOptions)
    // stat page
    val realOptions = optionsWithGecko.prependResolvedUri()
    // Every candidate address, urls and uri together, is recorded against this view's page.
    ImageUrlPageCache.cacheViewPageNames((realOptions.urls ?: emptyList()) + (realOptions.uri?.toString()?.let { listOf(it) } ?: emptyList()), this)

    val controllerBuilder = ov0.c_2.i()
    controllerBuilder.a(this.controller)
            .B(realOptions.isAutoPlay)
            .C(realOptions.callerContext)
    realOptions.lowResUri?.let {
        controllerBuilder.L(ex0.b_2.a(it))
    }

    bindControllerListener(this, controllerBuilder, realOptions)
    applyHierarchyOptions(this, realOptions)
    // A non-empty url list takes precedence over uri; the list goes to the controller as a
    // first-available set, so earlier entries are tried first.
    if (!realOptions.urls.isNullOrEmpty()) {
        controllerBuilder.G(buildUriRequests(realOptions))
        this.controller = controllerBuilder.build()
    } else if (realOptions.uri != null) {
        val request = buildUriRequest(realOptions)
        // A request with no resize options waits for the view's size before building the
        // controller; otherwise the controller is built and set at once.
        if (request?.t() == null) {
            this.setLazySizeAttach(
                    com.facebook.drawee.view.e_2(
                            request, controllerBuilder, this
                    )
            )
        } else {
            controllerBuilder.J(request?.a())
            this.controller = controllerBuilder.build()
        }
    } else {
        // never happens
        throw RuntimeException("no available image Uri to load")
    }
}

fun withGeckoUris(imageOptions: ImageOptions): ImageOptions {
    val gecko = imageOptions.geckoChannel
    return if (gecko == null) {
        imageOptions
    } else {
        // Marks the caller context before any lookup, so the flag is set even when no resolved
        // address is found.
        imageOptions.callerContext.putExtra("use_gecko", true)
        val imgList = arrayListOf<String>()
        if (!imageOptions.imageName.isNullOrEmpty()) {
            val onLineUrl = ServiceRegistry.firstOrNull(GeckoExtraService::class.java, "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoExtraService")?.a(imageOptions.imageName, gecko)
            onLineUrl?.let { imgList.add(it.toString()) }
        } else {
            if (!imageOptions.urls.isNullOrEmpty()) {
                val onLineUrl = ServiceRegistry.firstOrNull(GeckoExtraService::class.java, "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoExtraService")?.b(imageOptions.urls, gecko)
                onLineUrl?.let { imgList.add(it.toString()) }
                CompatHelper.logPlain("fresco_load_image", "gecko options $imgList")
            } else if (imageOptions.uri != null) {
                val onLineUrl = ServiceRegistry.firstOrNull(GeckoExtraService::class.java, "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoExtraService")?.b(listOf(imageOptions.uri.toString()), gecko)
                onLineUrl?.let { imgList.add(it.toString()) }
                // For a single uri, the original uri is kept after the resolved one; the uri field
                // itself is left unchanged on the copy.
                imgList.add(imageOptions.uri.toString())
                CompatHelper.logPlain("fresco_load_image", "gecko options $imgList")
            }
        }
        // The original urls are appended after any resolved entry, so the resolved address is
        // tried first and the originals serve as fallbacks.
        imageOptions.urls?.let { imgList.addAll(it) }
        imageOptions.copy(urls = imgList)
    }
}

fun buildDecodeOptions(imageOptions: ImageOptions): tw0.d_2 {
    val builder = tw0.d_2.b()
    if (imageOptions.bitmapConfig != null) {
        builder.r(imageOptions.bitmapConfig)
    }
    // Negative counts leave the decoder's default; zero is passed through.
    if (imageOptions.preDecodeFrameCount >= 0) {
        builder.w(imageOptions.preDecodeFrameCount)
    }
    return builder.a()
}

fun buildImageRequest(imageOptions: ImageOptions, uri: Uri): ex0.c_2 {
    // only enable one at the same time
    val postProcessor = imageOptions.postprocessor ?: imageOptions.tintColor?.toInt()?.let { FixedResizeOptions(it) }
    val request = ex0.c_2.M(uri)
            .h0(imageOptions.isProgressiveRendering)
            .N(imageOptions.isAutoRotate)
            .l0(imageOptions.priority)
            .e0(postProcessor)
            .V(buildDecodeOptions(imageOptions))
    // A resize is requested when either side is positive, e.g. width 100 with height 0 still sets
    // resize options.
    if (imageOptions.width > 0 || imageOptions.height > 0) {
        request.m0(tw0.g_2(imageOptions.width, imageOptions.height))
    }
    imageOptions.httpHeader?.let {
        request.U(it)
    }
    return request
}

fun ImageOptions.prependResolvedUri(): ImageOptions {
    // Null or empty lists are returned unchanged; otherwise the rewritten form of the first url is
    // placed in front, e.g. [a, b] becomes [a', a, b] when a rewrites to a'.
    return if (urls.isNullOrEmpty()) {
        this
    } else {
        val finalUrls = ArrayList(urls)
        val targetUri = ImageXUrlRewriteHelper.rewriteUrlString(urls[0])?.toString()
        // An empty or null rewrite result adds nothing, leaving the list as it was.
        if (!targetUri.isNullOrEmpty()) {
            finalUrls.add(0, targetUri)
        }
        copy(urls = finalUrls)
    }
}

fun hasImageSource(imageOptions: ImageOptions) = imageOptions.uri != null || !imageOptions.urls.isNullOrEmpty()
