/*
 * Builds a seller API client once, from the first registered domain provider, and exposes one
 * LinkedAccountApi implementation through get(). Every call moves to the IO dispatcher and throws
 * a RuntimeException without sending anything when the network is unavailable. Fetch and invite
 * then wait on the response with NetworkUtils.awaitResponse. Unbind instead passes its response to
 * an identity-verification helper that can resend the request with a ticket.
 */
package linkedaccount.repo

import app.registry.ServiceRegistry
import com.bytedance.janus.mobile.BaseResponse
import executor.ExecutorDispatchers
import network2.ApiClientFactory
import kotlinx.coroutines.withContext
import network.NetworkUtils
import linkaccount.ui.executeSuspendHandleIdv
import orbu.state.CreatorRole
import seller.AppVerifyAndInviteShopCreatorData
import seller.GetShopCreatorData
import seller.SellerApiClient
import seller.UnbindShopCreatorData
import repository.RepositoryHolder
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
/**
 * 绑定账号数据请求
 */
class LinkedAccountRepository : RepositoryHolder<LinkedAccountApi> {

    private val apiClient: SellerApiClient = run {
        val domain = ServiceRegistry.first(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        )
        val baseUrl = "https://${domain.getDomain()}/"

        ApiClientFactory.RetrofitBuilder.create(
            baseUrl,
            SellerApiClient::class.java
        )
    }

    private val apiImpl: LinkedAccountApi =
        object : LinkedAccountApi {
            /**
             * 加载绑定信息
             */
            override suspend fun fetchShopCreatorData(): BaseResponse<GetShopCreatorData> =
                withContext(ExecutorDispatchers.getIoDispatcher()) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        // 网络不可用，直接抛出异常，不调用接口
                        throw RuntimeException()
                    }

                    // Always queries with the CHANNEL role, whatever role the caller later binds
                    // with.
                    val response =
                        apiClient.getShopCreatorInfo(CreatorRole.CHANNEL.value)
                    NetworkUtils.awaitResponse(response)
                }

            /**
             * 取消绑定达人
             */
            override suspend fun unbindShopCreator(oecId: String): BaseResponse<UnbindShopCreatorData> {
                // The IO dispatcher keeps both the network check and the blocking request off the
                // calling thread.
                return withContext(ExecutorDispatchers.getIoDispatcher()) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        // 网络不可用，直接抛出异常，不调用接口
                        throw RuntimeException()
                    }
                    val response =
                        apiClient.unbindShopCreator(
                            SellerApiClient.UnbindShopCreatorRequest(
                                oecId = oecId
                            )
                        )
                    // The lambda resends the same oecId together with the ticket from its
                    // argument; a null result from the helper is turned into a RuntimeException.
                    response.executeSuspendHandleIdv { it ->
                        apiClient.unbindShopCreator(
                            SellerApiClient.UnbindShopCreatorRequest(
                                oecId = oecId, ticket = it.ticket
                            )
                        )
                    } ?: throw RuntimeException()
                }
            }

            /**
             * 绑定达人
             */
            override suspend fun verifyAndInviteCreator(
                creatorName: String,
                role: CreatorRole
            ): BaseResponse<AppVerifyAndInviteShopCreatorData> {
                return withContext(ExecutorDispatchers.getIoDispatcher()) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        // 网络不可用，直接抛出异常，不调用接口
                        throw RuntimeException()
                    }
                    // Unlike the fetch, the caller's role is passed through unchanged.
                    val response = apiClient.verifyAndInviteCreator(
                        SellerApiClient.AppVerifyAndInviteShopCreatorRequest(
                            creatorName = creatorName, role = role
                        )
                    )
                    // No verification retry here, unlike unbind: the response is only awaited.
                    NetworkUtils.awaitResponse(response)
                }
            }
        }

    /**
     * Returns the same instance on every call, all sharing the one apiClient.
     */
    override fun get(): LinkedAccountApi {
        return apiImpl
    }
}
