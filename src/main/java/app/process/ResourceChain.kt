package app.process

import com.bytedance.forest.model.CdnResource
import com.ss.android.socialbase.downloader.exception.BaseException
import resource.fetch.ResourceResponse

/** A fetch of one resource through its steps; a cancelled chain stops. */
interface ResourceChain {
    /** Drops the caller's hold on the chain; true when the chain has ended. */
    fun cancel(): Boolean

    /** Fetches [request] into [response]; [callback] gets the response once the chain has its result. */
    fun fetch(request: CdnResource, response: ResourceResponse, callback: (ResourceResponse) -> Unit): Boolean

    /** A fetch's end told as success or failure, given to [fetch] as its callback. */
    interface Completion : (ResourceResponse) -> Unit {
        fun onSuccess(resource: CdnResource, response: ResourceResponse)

        fun onFailure(resource: CdnResource, response: ResourceResponse?, exception: BaseException)

        override fun invoke(response: ResourceResponse) {
            if (response.isSuccessful) {
                onSuccess(response.request, response)
            } else {
                onFailure(response.request, response, BaseException(FETCH_FAILED, Exception(response.errorInfo())))
            }
        }

        companion object {
            /** The error code of a fetch that no source gave. */
            const val FETCH_FAILED = 1
        }
    }
}
