/*
 * Suspend service contract that writes and reads customer-service push settings. Every write
 * argument defaults to null, and both calls report through Result.
 */
package support.config

import result.Result
import im.cs.data.CustomerServiceConfig
import repository.BaseService

interface CustomerServiceConfigStore : BaseService {
    suspend fun setCustomerServiceConfig(
        appPushSwitch: Boolean? = null,
        appPushEffectiveTime: Long? = null,
        appPushExpiredTime: Long? = null,
        appPushWhenWebOnline: Boolean? = null
    ): Result<Any?>

    suspend fun getCustomerServiceConfig(): Result<CustomerServiceConfig?>
}
