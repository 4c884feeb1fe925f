/*
 * Immutable ViewState with two nullable PageValue fields for page and loading.
 */
package app.push

import com.bytedance.assem.arch.viewModel.ViewState
import com.selralin.seller.business.setting.notification.PageValue

data class PageState(
    val pageState: PageValue<Any>? = null,
    val loadingState: PageValue<Any>? = null
) : ViewState
