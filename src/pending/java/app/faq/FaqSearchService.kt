/*
 * Supplies a FaqSearchRepository backed by a network API whose base URL is built once, when the
 * object is constructed. Each search moves to the IO dispatcher and reads the seller's region code
 * from cached user data. It takes the current language from the registry, then calls the API with
 * the fixed type "faq" and the user's query. get simply hands out the single repository made in
 * init.
 */
package app.faq

import app.common.LanguageParam
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import com.selralin.seller.business.user.service.IUserService as UserService
import com.selralin.seller.business.feedback.api.FAQApi
import executor.ExecutorDispatchers
import faq.model.FAQSearchResponse as FaqSearchResponse
import kotlinx.coroutines.withContext
import network.await
import network2.ApiClientFactory
import repository.RepositoryHolder

class FaqSearchService : RepositoryHolder<FaqSearchRepository> {
    private val api: FAQApi
    private val searchRepository: FaqSearchRepository

    override fun get(): FaqSearchRepository = this.searchRepository

    init {
        // The domain is read only here, so a later domain change does not reach this instance's
        // api.
        val baseUrl = "https://${ServiceRegistry.first(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()}/"
        api = ApiClientFactory.createService(
            baseUrl,
            FAQApi::class.java
        )

        val repository = object : FaqSearchRepository {
            override suspend fun search(query: String): FaqSearchResponse {
                return withContext(ExecutorDispatchers.getIoDispatcher()) {
                    // The region code is null if there is no cached data, no seller or no region,
                    // and it is then passed to the API as null.
                    val regionCode = ServiceRegistry.first(
                        UserService::class.java,
                        "com/selralin/seller/business/user/service/IUserService"
                    )
                        .getCachedCommonData(local = true)
                        ?.seller
                        ?.regionCode
                    val language = ServiceRegistry.first(
                        LanguageParam::class.java,
                        "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILanguageParam"
                    )
                        .getLanguage()
                    // Arguments go in the order language, the fixed "faq" type, region, then the
                    // raw query.
                    api.search(language, "faq", regionCode, query).await()
                }
            }
        }
        this.searchRepository = repository
    }
}
