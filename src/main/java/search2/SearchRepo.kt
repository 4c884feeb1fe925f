/*
 * Declares the conversation search contract: a suspending call that returns a status code paired
 * with a result that may be null.
 */
package search2

import app.chat.model2.SearchScope as SearchEsFromType
import repository.BaseService
import pigeon.state.SearchNetResult

interface SearchRepo : BaseService {

    suspend fun searchConversation(
        searchEsFromType: SearchEsFromType,
        content: String,
        pageNo: Int? = null,
        pageSize: Int? = null
    ): Pair<Int?, SearchNetResult?>
}
