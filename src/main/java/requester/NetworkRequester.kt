package requester

import dalnelio.BridgeType
import network.ApiResponse
import network.RequestParams

/** Sends a page's request and tells [Callback] how it went. */
interface NetworkRequester {
    fun sendRequest(params: RequestParams, callback: Callback, type: BridgeType)

    interface Callback {
        /** The server answered with a success status. */
        fun onSuccess(result: ApiResponse, msg: String)

        /** The request was refused or failed; [data] is the server's answer when there was one. */
        fun onFailure(code: Int, msg: String, data: ApiResponse?)
    }
}
