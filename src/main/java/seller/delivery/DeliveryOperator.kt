/*
 * Declares suspending delivery operations: changing the invoice generation option with a Boolean
 * result, and fetching subscribable delivery data paired with any error.
 */
package seller.delivery

import com.bytedance.janus.mobile.BaseResponse
import logistics.GetSellerSubscribableForAppData
import repository.BaseService

interface DeliveryOperator : BaseService {
  /** 更改选项 [invoiceGenerationTypeId] */
  suspend fun updateInvoiceGeneration(invoiceGenerationTypeId: Int):Boolean

  suspend fun fetchDeliveryData(): Pair<BaseResponse<GetSellerSubscribableForAppData>?, Throwable?>
}
