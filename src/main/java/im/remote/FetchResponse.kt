package im.remote

import proto.CommonResponse

/**
 * The server's answer to a FetchRequest.
 */
class FetchResponse(val response: CommonResponse)
