/*
 * Declares the suspending service call that fetches inspiration information data.
 */
package seller.task

import seller.data.GetInspirationInfoData
import repository.BaseService

interface InspirationOperator : BaseService {
    suspend fun fetchInspirationInfo():GetInspirationInfoData
}
