/*
 * Declares suspend operations for a nullable ticket red-dot lookup and for a flow of FAQ list
 * results.
 */
package feedback.faq

import network.ApiResult
import faq.model.FAQListResponse as FaqListResponse
import faq.model.TicketRedDotResponse
import kotlinx.coroutines.flow.Flow
import repository.BaseService

interface FaqListOperator : BaseService {

    suspend fun fetchTicketRedDot(): TicketRedDotResponse?

    suspend fun getFaqList(): Flow<ApiResult<FaqListResponse>>

}
