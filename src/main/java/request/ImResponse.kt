package request

import com.bytedance.im.core.model.ErrorInfo
import proto.CommonResponse

/**
 * A command's answer as the core's request handlers (link.handler.o) read it: the server's
 * response, the failure when the request failed, and the parameters it was sent with.
 */
class ImResponse(private val response: CommonResponse?, private val failure: ErrorInfo?, private val params: Array<out Any?>) {

    fun isSuccess(): Boolean = failure == null && response != null

    /** Read once [isSuccess] holds. */
    fun response(): CommonResponse = response!!

    fun params(): Array<out Any?> = params

    /** The failure, or for an answer without the expected body its status and description. */
    fun error(): ErrorInfo = failure
        ?: ErrorInfo.newBuilder().d(response?.status_code ?: 0).g(response?.error_desc ?: "no body in the answer").a()
}
