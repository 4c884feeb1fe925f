/*
 * Declares the FAQ search contract: a suspending query that returns a search response.
 */
package app.faq

import faq.model.FAQSearchResponse as FaqSearchResponse
import repository.BaseService

interface FaqSearchRepository : BaseService {
    suspend fun search(query: String): FaqSearchResponse
}
