// Stand-in for the in-house image SDK's network fetcher: fetches an image over OkHttp with the timeouts of networkconfig.PoolConfigStore, hands the response to processResponse for its stream, and cancels the call when the request is cancelled.
package netfetch

import com.bytedance.retrofit2.SsResponse
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.producers.BaseNetworkFetcher
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.NetworkFetcher
import com.facebook.imagepipeline.producers.ProducerContext
import networkconfig.PoolConfigStore
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import response.ResponseBody
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

open class NetworkStreamFetcher(
    private val enableNetworkPriority: Boolean,
    private val cancellationExecutor: Executor
) : BaseNetworkFetcher<NetworkStreamFetcher.FetchState>() {

    class FetchState(consumer: Consumer<EncodedImage>, context: ProducerContext) :
        com.facebook.imagepipeline.producers.FetchState(consumer, context)

    private val client: OkHttpClient by lazy {
        val settings = PoolConfigStore.getInstance()
        OkHttpClient.Builder()
            .connectTimeout(settings.connectTimeoutsMs.first().toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(settings.readTimeoutsMs.first().toLong(), TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(settings.isRetryEnabled)
            .build()
    }

    override fun createFetchState(consumer: Consumer<EncodedImage>, producerContext: ProducerContext): FetchState =
        FetchState(consumer, producerContext)

    override fun fetch(fetchState: FetchState, callback: NetworkFetcher.Callback) {
        val request = Request.Builder().url(fetchState.uri.toString()).get().build()
        val call = client.newCall(request)
        fetchState.context.addCallbacks(object : BaseProducerContextCallbacks() {
            override fun onCancellationRequested() {
                cancellationExecutor.execute { call.cancel() }
                callback.onCancellation()
            }
        })
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (call.isCanceled()) callback.onCancellation() else callback.onFailure(e)
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                val body = response.body
                try {
                    if (!response.isSuccessful || body == null) {
                        response.close()
                        callback.onFailure(IOException("image fetch failed: HTTP ${response.code} for ${request.url}"))
                        return
                    }
                    val wrapped = object : ResponseBody {
                        override fun getStream(): InputStream = body.byteStream()
                    }
                    val stream = processResponse(fetchState, SsResponse(retrofit2.Response.success<ResponseBody?>(wrapped, response)))
                    stream.use { callback.onResponse(it, body.contentLength().toInt()) }
                } catch (e: Exception) {
                    response.close()
                    callback.onFailure(e)
                }
            }
        })
    }

    /** The stream of a successful response's body. */
    @Throws(IOException::class)
    protected open fun processResponse(fetchState: FetchState?, response: SsResponse<ResponseBody?>?): InputStream =
        response?.body()?.getStream() ?: throw IOException("empty image response")
}
