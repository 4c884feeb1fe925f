package seller.push

import network2.ApiClientFactory
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import client.ClientApiClient
import client.UserCtrlCfg
import logging.Logger2 as Logger
import network.await
import kotlin.coroutines.cancellation.CancellationException
import repository.RepositoryHolder
import result.Result
import support.config.UserCtrlConfigStore

/**
 * Exposes one UserCtrlConfigStore built over a client bound to the registered domain.
 */
class AppPushRepo : RepositoryHolder<UserCtrlConfigStore> {

    private val client = ApiClientFactory.retrofitBuilder.create(
        ("https://" + ServiceRegistry.get(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).domain + "/"),
        ClientApiClient::class.java
    )

    private val operator = object : UserCtrlConfigStore {
        // Any code other than 0, including a missing code, counts as an error with the server
        // message.
        override suspend fun saveUserCtrlConfig(userCtrlCfg: UserCtrlCfg): Result<Any> {
            kotlin.runCatching {
                client.upsertCtrlCfgOfUser(ClientApiClient.UpsertCtrlCfgOfUserRequest(listOf(userCtrlCfg)))
                    .await()
            }.apply {
                onSuccess {
                    return if (it.code == null || it.code != 0) {
                        Result.error(null, it.code, it.message)
                    } else {
                        Result.success(Any())
                    }
                }
                // A thrown call, such as a network failure, is logged and wrapped as an error
                // instead of being rethrown; a cancellation is passed on.
                onFailure {
                    if (it is CancellationException) throw it
                    Logger.error("AppPushRepo", it)
                    return Result.error(Exception(it), null, it.message)
                }
            }
            // A runCatching result is always either success or failure, and both branches return,
            // so this line is not reached.
            return Result.error(Exception("AppPushRepo fallback"), null, null)
        }

        override suspend fun getUserCtrlConfigs(channel: List<Long?>): Result<List<UserCtrlCfg>> {
            kotlin.runCatching {
                // The literal 2 is sent with the requested channels on every load.
                client.getCtrlCfgOfUser(channel.filterNotNull(), 2).await()
            }.apply {
                onSuccess {
                    return if (it.code == null || it.code != 0) {
                        Result.error(null, it.code, it.message)
                    } else {
                        // A success with no data or no cfgs yields an empty list instead of null.
                        Result.success(it.data?.cfgs ?: emptyList())
                    }
                }
                onFailure {
                    if (it is CancellationException) throw it
                    Logger.error("AppPushRepo", it)
                    return Result.error(Exception(it), null, it.message)
                }
            }
            return Result.error(Exception("AppPushRepo fallback"), null, null)
        }
    }

    override fun getOperator(): UserCtrlConfigStore {
        return operator
    }

    companion object
}
