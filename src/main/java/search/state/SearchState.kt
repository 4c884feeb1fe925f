/*
 * View state for search: load status starting at INIT, plus question items that start as null.
 */
package search.state

import com.bytedance.assem.arch.viewModel.ViewState
import search.SearchQuestionItem

data class SearchState(
    val loadingStatus: LoadStatus = LoadStatus.INIT,
    val questionItemList: List<SearchQuestionItem>? = null,
) : ViewState
