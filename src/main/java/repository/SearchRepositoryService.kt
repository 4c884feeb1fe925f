/*
 * Serves the help center's question search to a view model. get answers one operator whose
 * searchQuestions reads the seller's region and the app language at each call and sends them with
 * the query to the FAQ API. That API is built once, when the holder is made.
 */
package repository

import app.common.LanguageParam
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.selralin.seller.business.feedback.api.FAQApi
import com.selralin.seller.business.user.service.IUserService
import faq.model.FAQSearchResponse
import network.NetworkUtils
import network2.ApiClientFactory

/**
 * The help center's question search: the questions of the shop's region whose text matches a
 * query, in the app's language, from the server.
 */
class SearchRepositoryService : RepositoryHolder<SearchRepositoryService.Operator> {

    interface Operator {
        suspend fun searchQuestions(query: String): FAQSearchResponse
    }

    private val api: FAQApi = ApiClientFactory.create(
        "https://" + ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain() + "/",
        FAQApi::class.java
    )

    private val operator = object : Operator {
        override suspend fun searchQuestions(query: String): FAQSearchResponse {
            // Null when there is no common data or no seller, and passed on as null.
            val country = ServiceRegistry.first(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).getCommonData(false)?.seller?.regionCode
            val language = ServiceRegistry.first(
                LanguageParam::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILanguageParam"
            ).get()
            return NetworkUtils.awaitResponse(api.search(language, "faq", country, query))
        }
    }

    /**
     * Overriding get is enough, because getOperator and instance in RepositoryHolder both call
     * get.
     */
    override fun get(): Operator = operator
}
