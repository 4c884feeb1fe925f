/*
 * Describes a named bridge method with a description, result schema and timeout. Its suspend
 * handle turns a request into a response, which may be null, and it also provides the BridgeHost
 * config and handler.
 */
package app.bridge2

import http.BodyRequest as BridgeRequest
import http.HttpResult as BridgeResponse
import v00.ThreadPools as ResultSchema

interface BridgeMethod : BridgeHost {
    val name: String
    val description: String
    val resultSchema: ResultSchema
    val timeout: Int

    suspend fun handle(request: BridgeRequest): BridgeResponse?
}
