package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.image2.parseToUri
import zentadex.FetchTrace
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Suspending wrappers that turn callback-based image requests into single results on the
 * main-thread executor.
 */
object ImageFetcher {
    private val lockFirst = Any()
    private val lockSecond = Any()
    private val pendingRequests = mutableMapOf<String, MutableList<kv0.c_2<Void>>>()
    private val retainedImages = mutableListOf<ev0.a_2<*>>()

    /**
     * Resumes with null on failure or cancellation; a success with no ready result never resumes,
     * so the caller keeps waiting.
     */
    suspend fun fetchDrawable(
        url: String,
        callerContext: FetchTrace = FetchTrace.Factory.create(),
        onProgress: ((Float) ->
        Unit)? = null,
    ): Drawable? = suspendCancellableCoroutine { cont ->
        callerContext.fetchType = 2
        // Requests immediate priority for this single URL.
        val imageRequest =
            ex0.c_2.M(parseToUri(url))
                .l0(tw0.f_2.IMMEDIATE)
                .V(tw0.d_2.b().t(true).a())
                .a()
        val dataSource = ov0.c_2.a().b(imageRequest, callerContext)
        dataSource.d(object : kv0.b_2<ev0.a_2<zw0.c_2>>() {
            override fun a(dataSource: kv0.c_2<ev0.a_2<zw0.c_2>>) {
                onProgress?.invoke(dataSource.progress)
            }

            override fun b(dataSource: kv0.c_2<ev0.a_2<zw0.c_2>>) {
                cont.resume(null)
            }

            override fun e(dataSource: kv0.c_2<ev0.a_2<zw0.c_2>>) {
                cont.resume(null)
            }

            override fun f(dataSource: kv0.c_2<ev0.a_2<zw0.c_2>>) {
                // Intermediate results are ignored here; only a finished data source resumes the
                // coroutine.
                if (!dataSource.a()) return
                val result = dataSource.result ?: return
                val drawable = DrawableDecoder.toDrawable(result.i())
                cont.resume(drawable)
            }
        }, xu0.b_2.a())
    }

    /**
     * Like fetchDrawable but takes a prebuilt request and resumes with the bitmap handed to g,
     * possibly null.
     */
    suspend fun fetchBitmap(
        request: ex0.b_2,
        callerContext: FetchTrace = FetchTrace.Factory.create()
    ): Bitmap? = suspendCancellableCoroutine { cont ->
        callerContext.fetchType = 2
        val dataSource = ov0.c_2.a().b(request, callerContext)
        dataSource.d(object : vw0.b_2() {
            override fun b(dataSource: kv0.c_2<ev0.a_2<zw0.c_2>>) {
                cont.resume(null)
            }

            override fun e(dataSource: kv0.c_2<ev0.a_2<zw0.c_2>>) {
                cont.resume(null)
            }

            override fun g(bitmap: Bitmap?) {
                cont.resume(bitmap)
            }
        }, xu0.b_2.a())
    }
}
