/*
 * Turns a throwable into a failed load-more state on a copy of the list state.
 */
package com.bytedance.ext_power_list

import assem.viewmodel.ErrorState
import assem.ui.AssemListState

/**
 * 把异常记录为加载更多的失败状态
 */
internal object ErrorFieldUpdater : Function2<AssemListState, Throwable, AssemListState> {


    override fun invoke(state: AssemListState, exception: Throwable): AssemListState {
        // Refresh and load-latest states carry over unchanged from the input state.
        return state.copy(loadMoreState = ErrorState(exception))
    }
}
