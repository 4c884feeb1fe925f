/*
 * Repository exposing a CustomerServiceConfigStore that reads and writes the shop's
 * customer-service push settings over HTTP. Each call runs a client request inside runCatching,
 * logs any thrown error, and maps the outcome to a Result: a thrown error becomes an error with
 * its message, a nonzero response code becomes an error carrying that code and message, and code 0
 * becomes success.
 */
package seller.push

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import im.cs.data.CustomerServiceConfig
import im.cs.shop.serv.CustomerServiceAPI4bClient
import im.cs.shop.serv.GetShopAndCustomerServiceConfigResponseData
import app.registry.ServiceRegistry
import logging.Logger2 as Logger
import network.await
import support.config.CustomerServiceConfigStore
import repository.RepositoryHolder
import result.Result

class ChatPushRepo : RepositoryHolder<CustomerServiceConfigStore> {

    /**
     * Built once per repository instance from the first registered IDomainProvider, so the domain
     * is fixed at construction.
     */
    private val customerServiceClient: CustomerServiceAPI4bClient = run {
        ApiClientFactory.createService(
            "https://${
                ServiceRegistry.getFirst(
                    IDomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).getDomain()
            }/",
            CustomerServiceAPI4bClient::class.java
        )
    }

    private val operator: CustomerServiceConfigStore = object : CustomerServiceConfigStore {

        // Null arguments are passed unchanged into the request.
        override suspend fun setCustomerServiceConfig(
            appPushSwitch: Boolean?,
            appPushEffectiveTime: Long?,
            appPushExpiredTime: Long?,
            appPushWhenWebOnline: Boolean?
        ): Result<Any?> {
            val response = runCatching {
                customerServiceClient.setCustomerServiceConfig(
                    CustomerServiceAPI4bClient.SetCustomerServiceConfigRequest(
                        appPushSwitch = appPushSwitch,
                        appPushEffectiveTime = appPushEffectiveTime,
                        appPushExpiredTime = appPushExpiredTime,
                        appPushWhenWebOnline = appPushWhenWebOnline
                    )
                ).await()
            }

            response.onFailure {
                Logger.error("ChatPushRepo", it)
                // onFailure and onSuccess are inline, so this return leaves the suspend function
                // itself.
                return Result.error(Exception(it), null, it.message)
            }
            response.onSuccess { response ->
                return if (response.code == 0) {
                    // Success carries a new empty object, not the response body.
                    Result.success(Any())
                } else {
                    Result.error(null, response.code, response.message)
                }
            }
            // Needed for the declared return type; a Kotlin Result is always either failure or
            // success, so one branch above has already returned.
            return Result.error(Exception("ChatPushRepo fallback"), null, null)
        }

        override suspend fun getCustomerServiceConfig(): Result<CustomerServiceConfig?> {
            val response = runCatching {
                customerServiceClient.getShopAndCustomerServiceConfig().await()
            }

            response.onFailure {
                Logger.error("ChatPushRepo", it)
                return Result.error(Exception(it), null, it.message)
            }
            response.onSuccess { response ->
                return if (response.code == 0) {
                    // Null data gives a successful Result holding a null config.
                    Result.success((response.data as GetShopAndCustomerServiceConfigResponseData?)?.customerServiceConfig)
                } else {
                    Result.error(null, response.code, response.message)
                }
            }
            return Result.error(Exception("ChatPushRepo fallback"), null, null)
        }

    }

    override fun getOperator(): CustomerServiceConfigStore = operator
}
