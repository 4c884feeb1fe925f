package com.bytedance.im.core.internal.link.handler

import callback.Callback2
import com.bytedance.im.core.internal.utils.buildRequest
import com.bytedance.im.core.model.ErrorInfo
import com.bytedance.im.core.proto.ConversationRequest2
import im.client.ClientContext
import im.remote.FetchRequest
import im.remote.NetworkException
import kotlinx.coroutines.launch
import request.ImResponse

/**
 * The IM core's request handler of one command: [m] sends the request for an inbox through the
 * client's request layer (statsCollector.remoteFetcher()) off the main thread, and the answer (or
 * the failure) reaches the handler's [j] with the parameters it was sent with; the handler gives
 * its listener the result ([d]) or the answer's error ([b]).
 */
abstract class o<T>(
    val clientContext: ClientContext,
    private val cmd: Int,
    private val listener: Callback2<T>?,
) {

    /** Whether the request stands alone, answered by the server only (each handler says). */
    abstract fun f(): Boolean

    /** Reads the answer; [doneCall] is what the sender asked to run once it is handled. */
    abstract fun j(item: ImResponse, doneCall: Runnable?)

    @Suppress("UNCHECKED_CAST")
    fun d(result: T?) {
        listener?.onSuccess(result as T)
    }

    /** The answer's failure, or (for an answer without the body the handler reads) its status. */
    fun b(item: ImResponse) {
        listener?.onError(item.error())
    }

    fun m(inboxType: Int, request: ConversationRequest2, doneCall: Runnable?, vararg params: Any?) {
        clientContext.scope.launch(clientContext.executor.ioScope) {
            val commonRequest = buildRequest(inboxType, cmd, request, clientContext.config, clientContext.options)
            val item = try {
                ImResponse(clientContext.storage.statsCollector.remoteFetcher().fetch(FetchRequest(commonRequest)).response, null, params)
            } catch (e: NetworkException) {
                ImResponse(e.response, ErrorInfo.newBuilder().d(e.errorCode).g(e.message).a(), params)
            }
            j(item, doneCall)
        }
    }
}
