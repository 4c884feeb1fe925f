package app.drawable

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.facebook.cache.common.CacheKey
import com.facebook.drawee.components.DeferredReleaser
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources
import com.facebook.imagepipeline.drawable.DrawableFactory
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerFactory
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.common.internal.ImmutableList
import com.facebook.imagepipeline.cache.MemoryCache
import com.facebook.common.references.CloseableReference
import app.registry.ServiceRegistry
import com.facebook.common.util.UriUtil
import java.util.concurrent.Executor

class ResourceImageSupplier : PipelineDraweeControllerFactory() {
    // Resource URIs carry either "<type>/<name>" or a single numeric id as path
    private val typeAndNameSegmentCount = 2
    private val idSegmentCount = 1
    private val nameSegmentIndex = 1
    private val idSegmentIndex = 0
    private val typeSegmentIndex = 0

    /**
     * getValue with resolveRefs true follows references; for file-based resources value.string
     * holds the file path, e.g. "res/drawable/icon.xml" gives true, and a null string gives false.
     */
    private fun isXmlDrawable(resId: Int): Boolean {
        val value = TypedValue()
        ServiceRegistry
            .first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            )
            .context
            .resources
            .getValue(resId, value, true)
        return value.string?.toString()
            ?.endsWith(".xml")
            ?: false
    }

    override fun internalCreateController(
        resources: Resources,
        deferredReleaser: DeferredReleaser,
        animatedDrawableFactory: DrawableFactory?,
        xmlDrawableFactory: DrawableFactory?,
        uiThreadExecutor: Executor,
        memCache: MemoryCache<CacheKey, CloseableImage>?,
        drawableFactories: ImmutableList<DrawableFactory>?
    ): PipelineDraweeController = object : PipelineDraweeController(
        resources,
        deferredReleaser,
        animatedDrawableFactory,
        xmlDrawableFactory,
        uiThreadExecutor,
        memCache,
        drawableFactories
    ) {
        override fun getDataSource(): DataSource<CloseableReference<CloseableImage>> {
            val uri = getMainUri()
            val context = ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
            if (UriUtil.isLocalResourceUri(uri) || UriUtil.isQualifiedResourceUri(uri)) {
                // Any throw, including the !! on a null id or a missing resource, is swallowed
                // here, and control falls through to super.getDataSource().
                runCatching {
                    val resId = resolveResourceId(context, uri!!)!!
                    // XML resources are inflated through AppCompat instead of the decoder pipeline
                    if (isXmlDrawable(resId)) {
                        val drawable: Drawable? = AppCompatResources.getDrawable(context, resId)
                        // The returned source already holds its result, so no fetch, decode or
                        // memory-cache lookup happens for XML resources.
                        return DataSources.immediateDataSource(
                            CloseableReference.of<CloseableImage>(DrawableImage(drawable))
                        )
                    }
                }
            }
            return super.getDataSource()
        }
    }

    /**
     * Two path shapes are accepted: "drawable/icon" gives a lookup by type and name, and
     * "2131230720" gives that number parsed directly. A non-numeric single segment or any other
     * segment count yields null.
     */
    fun resolveResourceId(context: Context, uri: Uri): Int? {
        val segmentTypeName = uri.pathSegments
        return if (segmentTypeName.size == typeAndNameSegmentCount) {
            val authority = uri.authority
            // The URI authority, when present, names the package that owns the resource; otherwise
            // the app's own package is used.
            val pkgName = if (authority.isNullOrEmpty()) context.packageName else authority
            val resType = segmentTypeName[typeSegmentIndex]
            val resName = segmentTypeName[nameSegmentIndex]
            // getIdentifier returns 0 for an unknown name, and 0 is passed on rather than null;
            // isXmlDrawable then throws, which the caller's runCatching absorbs.
            context.resources.getIdentifier(resName, resType, pkgName)
        } else if (segmentTypeName.size == idSegmentCount) {
            return try {
                val o = segmentTypeName[idSegmentIndex]
                Integer.parseInt(o)
            } catch (e: NumberFormatException) {
                null
            }
        } else {
            null
        }
    }
}
