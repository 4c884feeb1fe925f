/*
 * Immutable view state for the language page: page and loading status, the selected language, and
 * the available items.
 */
package seller.language

import com.bytedance.assem.arch.viewModel.ViewState

import langitem.LangItem

data class LanguageState(
    val pageState: PageState? = null,
    val loadingState: LoadingState? = null,
    val language: String? = null,
    val languageList: List<LangItem> = emptyList(),
) : ViewState
