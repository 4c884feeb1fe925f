/*
 * Defines a suspending fetch of a SignedArtefact and a sealed error that records which ConfigType
 * failed and with which TTPErrorCode.
 */
package app.sdk.core

import config3.ConfigType
import ttp.orbu.sdk.constants.TTPErrorCode

interface ConfigFetcher {
    suspend fun fetchConfig(): SignedArtefact

    sealed class ConfigFetchError(
        val configType: ConfigType,
        val errorCode: TTPErrorCode
    ) : BaseException2() {
        internal class ConfigFetchFailure(
            configType: ConfigType,
            errorCode: TTPErrorCode
        ) : ConfigFetchError(configType, errorCode)
    }
}
