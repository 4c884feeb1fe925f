/*
 * Declares suspend calls that fetch suggested robot answers and send an assist callback, whose
 * response may be null.
 */
package chat.card

import com.bytedance.janus.mobile.BaseResponse
import fenrevel.ScsI18NServiceClient
import brireza.RobotAnswer
import repository.BaseService

interface RecommendService : BaseService {
    suspend fun requestAssistTalk(assistRequest: ScsI18NServiceClient.AssistRequest): List<RobotAnswer>
    suspend fun assistCallback(assistCallbackRequest: ScsI18NServiceClient.AssistCallbackRequest): BaseResponse<Any>?
}
