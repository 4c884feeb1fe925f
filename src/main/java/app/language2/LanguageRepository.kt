/*
 * Exposes a LanguageOperator that saves the account language through a remote seller API and reads
 * the current locale tag from a registered language manager. The API client is built once per
 * repository instance from a domain looked up in ServiceRegistry, and the operator object captures
 * it. Callers reach the operator only through getOperator.
 */
package app.language2

import network2.ApiClientFactory
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.language.LanguageManager
import app.registry.ServiceRegistry
import logging.Logger2
import network.await
import repository.RepositoryHolder
import seller.SellerApiClient
import seller.data.AccountSetting

class LanguageRepository : RepositoryHolder<LanguageOperator> {

    val apiClient: SellerApiClient = ApiClientFactory.buildClient(
        "https://" + ServiceRegistry.getService(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain() + "/",
        SellerApiClient::class.java
    )

    private val operator: LanguageOperator = object : LanguageOperator {
        // Only a response code of 0 counts as success; thrown errors are logged.
        override suspend fun updateLanguage(language: String): Boolean {
            return try {
                apiClient.updateAccount(SellerApiClient.UpdateAccountRequest(AccountSetting(language)))
                    .await().code == 0
            } catch (e: Throwable) {
                Logger2.logError("LanguageRepository", e)
                false
            }
        }

        // Reads the tag from the registered language manager on every call; nothing is cached
        // here.
        override suspend fun getLanguage() =
            ServiceRegistry.getService(
                LanguageManager::class.java,
                "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
            ).localeTag
    }

    override fun getOperator(): LanguageOperator {
        return operator
    }
}
