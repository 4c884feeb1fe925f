/*
 * Combines the loading of several registered pages into one page state. Pages register an id and a
 * reload callback. activatePage marks one page loaded and publishes success only when every
 * registered page is loaded. resetPages clears all flags, reruns every callback and returns the
 * state to loading.
 */
package com.selralin.seller.business.setting.notification.vm

import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.selralin.seller.business.setting.notification.PageValue
import app.push.PageLoadState
import app.push.PageState

class PageStateVM : AssemViewModel<PageState>() {
    override fun q(): PageState {
        return PageState()
    }

    /**
     * Each entry's loadSuccess is mutated in place by resetPages and activatePage.
     */
    private val pages = mutableListOf<PageLoadState>()

    fun resetPages() {
        // Each page is flagged unloaded before its callback runs.
        pages.forEach{
            it.loadSuccess = false
            it.onLoad.invoke()
        }
        setState {
            copy(pageState = PageValue.loading())
        }
    }

    fun activatePage(pageId: Int) {
        // An unknown id marks nothing, but the all-loaded check still runs.
        pages.find { it.pageId == pageId }?.run { loadSuccess = true }

        // With no pages registered, all() is true, so any call publishes success.
        if (!pages.all { it.loadSuccess }) {
            return
        }

        setState {
            copy(pageState = PageValue.success(Any()))
        }
    }

    fun showError(exception: Exception? = null, code: Int? = null, message: String? = null) {
        setState {
            copy(pageState = PageValue.fail(exception, code, message))
        }
    }

    fun registerPage(pageId: Int, onLoad: () -> Unit) {
        pages.add(PageLoadState(pageId, false, onLoad))
    }

    /**
     * Updates loadingState, a field separate from pageState.
     */
    fun markLoading() {
        setState {
            copy(loadingState = PageValue.loading())
        }
    }
}
