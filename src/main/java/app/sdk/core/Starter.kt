package app.sdk.core

import cyvidor.KeysApi

/**
 * The listener is set before start; fetchLatestCerts suspends until the keys are fetched.
 */
interface Starter {
    fun setListener(keysApi: KeysApi)

    suspend fun fetchLatestCerts()
}
