/*
 * Suspend service contract that saves one UserCtrlCfg and fetches configs for a list of channel
 * values.
 */
package support.config

import client.UserCtrlCfg
import result.Result
import repository.BaseService

interface UserCtrlConfigStore : BaseService {
    suspend fun saveUserCtrlConfig(userCtrlCfg: UserCtrlCfg): Result<Any?>

    suspend fun getUserCtrlConfigs(channel: List<Long?>): Result<List<UserCtrlCfg>>
}
