/*
 * Fetches and updates a user's control-config settings through a client API and turns each outcome
 * into a PageValue. Both operator methods follow the same path. They await the call and rethrow
 * coroutine cancellation. Any other throwable is reported and returned as a failure without a
 * code. A response with code 0 becomes a success, and any other code becomes a failure carrying
 * the server's code and message.
 */
package com.selralin.seller.business.setting.notification.repo

import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import client.ClientApiClient
import client.UserCtrlCfg
import com.selralin.seller.business.setting.notification.PageValue
import monitor.ErrorMonitor
import network2.ApiClientFactory
import push.AppPushOperator
import repository.SendMsgException
import network.await
import kotlin.coroutines.cancellation.CancellationException
import app.registry.ServiceRegistry as ServiceLocator
class AppPushRepo : SendMsgException<AppPushOperator> {

    /**
     * The service lookup and domain read run once, when the repo is constructed, and the resulting
     * host is fixed for this client's lifetime.
     */
    private val apiClient: ClientApiClient = ApiClientFactory.create(
        "https://${
            ServiceLocator.getService(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider",
            ).getDomain()
        }/",
        ClientApiClient::class.java,
    )

    override val operator = object : AppPushOperator {
        override suspend fun loadData(keys: List<Long>): PageValue<List<UserCtrlCfg>> {
            // runCatching also catches coroutine cancellation, so it is rethrown below
            // to keep propagating.
            runCatching {
                apiClient.getCtrlCfgOfUser(keys, 2L).await()
            }.onFailure { e ->
                if (e is CancellationException) throw e
                // Only non-cancellation throwables reach the monitor, because cancellation was
                // rethrown just above.
                ErrorMonitor.report("AppPushRepo", e)
                // Wrapping in a new Exception lets Failure hold an Exception even when the caught
                // throwable is an Error.
                return PageValue.fail(Exception(e), null, e.message)
            }.onSuccess { resp ->
                return if (resp.code == 0) {
                    // Missing data or a missing ctrlCfgs both yield an empty list, so callers see
                    // success with no items rather than a failure.
                    val list = resp.data?.ctrlCfgs ?: emptyList()
                    PageValue.success(list)
                } else {
                    // A server-side rejection carries no exception, only the response's code and
                    // message.
                    PageValue.fail(null, resp.code, resp.message)
                }
            }
            // Not reached: the result is either a failure or a success.
            return PageValue.fail(Exception("AppPushRepo fallback"), null, null)
        }

        override suspend fun updateSwitchState(setting: UserCtrlCfg): PageValue<Any> {
            runCatching {
                // The single setting is sent as a one-element list, because the request takes a
                // list.
                apiClient.upsertCtrlCfgOfUser(ClientApiClient.UpsertCtrlCfgOfUserRequest(listOf(setting))).await()
            }.onFailure { e ->
                if (e is CancellationException) throw e
                ErrorMonitor.report("AppPushRepo", e)
                return PageValue.fail(Exception(e), null, e.message)
            }.onSuccess { resp ->
                return if (resp.code == 0) {
                    // Only the response code is used, so success carries a placeholder object
                    // instead of the response body.
                    PageValue.success(Any())
                } else {
                    PageValue.fail(null, resp.code, resp.message)
                }
            }
            // Not reached: the result is either a failure or a success.
            return PageValue.fail(Exception("AppPushRepo fallback"), null, null)
        }
    }

    companion object
}
