/*
 * Subclass of NetworkStreamFetcher that passes the priority flag and cancellation executor to its
 * parent and keeps the parent's response handling.
 */
package app.fetch3

import com.bytedance.retrofit2.SsResponse
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Executor
import netfetch.NetworkStreamFetcher
import response.ResponseBody

class NetworkPriorityProducer(
    enableNetworkPriority: Boolean,
    cancellationExecutor: Executor
) : NetworkStreamFetcher(enableNetworkPriority, cancellationExecutor) {

    /**
     * Delegates straight to the base fetcher, so the returned stream and any IOException come from
     * it unchanged.
     */
    @Throws(IOException::class)
    protected override fun processResponse(
        fetchState: NetworkStreamFetcher.FetchState?,
        response: SsResponse<ResponseBody?>?
    ): InputStream {
        return super.processResponse(fetchState, response)
    }
}
