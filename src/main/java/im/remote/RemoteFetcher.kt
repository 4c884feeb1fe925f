package im.remote

import proto.CommonResponse

/**
 * Sends the IM client's requests to the server and matches the answers coming back on the websocket
 * to them (DefaultRemoteFetcher).
 */
interface RemoteFetcher {
    /**
     * The answer, or a NetworkException when none came or its status failed.
     */
    suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean = false): FetchResponse

    /**
     * Hands a response from the websocket to the fetch waiting for it; false when none waits.
     */
    suspend fun handleResponse(response: CommonResponse): Boolean

    suspend fun decodeResponse(encodeType: String, payload: ByteArray): Result<CommonResponse?>

    fun clear()
}
