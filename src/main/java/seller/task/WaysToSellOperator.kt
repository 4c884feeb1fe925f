/*
 * Declares the suspending service call that fetches the ways-to-sell list data.
 */
package seller.task

import seller.data.GetWaysToSellListData
import repository.BaseService

interface WaysToSellOperator : BaseService {
    suspend fun fetchWaysToSellListInfo():GetWaysToSellListData
}
