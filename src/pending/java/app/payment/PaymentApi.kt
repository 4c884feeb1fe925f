/*
 * Declares the suspend call that fetches a payment-management link for a ticket.
 */
package app.payment

import com.bytedance.janus.mobile.BaseResponse
import seller.GetPaymentManageLinkData
import repo.BaseService

interface PaymentApi : BaseService {
    suspend fun fetchPaymentManageLink(ticket: String): BaseResponse<GetPaymentManageLinkData>?
}
