/*
 * Declares a suspend lookup of conversation info from a V2 request, whose result may be null.
 */
package chat.card

import im.cs.shop.serv.CustomerServiceAPI4bClient
import im.cs.shop.serv.GetConversationInfoV2RespData
import repository.BaseService

interface ConversationInfoService : BaseService {
    suspend fun getConversationInfo(
        request: CustomerServiceAPI4bClient.GetConversationInfoV2Request
    ): GetConversationInfoV2RespData?
}
