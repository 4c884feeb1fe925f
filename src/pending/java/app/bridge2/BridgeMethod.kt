package app.bridge2

import app.bridge2.model.BridgeRequest
import app.bridge2.model.BridgeResponse
import app.bridge2.model.ResultSchema

interface BridgeMethod : BridgeHost {
    val name: String
    val description: String
    val resultSchema: ResultSchema
    val timeout: Int

    /**
     * Returns null when there is no response to send back.
     */
    suspend fun handle(request: BridgeRequest): BridgeResponse?
}
