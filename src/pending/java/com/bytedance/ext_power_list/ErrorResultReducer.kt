/*
 * Turns a throwable into a failed refresh state on a copy of the list state.
 */
package com.bytedance.ext_power_list

import assem.viewmodel.ErrorState
import assem.ui.AssemListState

/**
 * 把异常记录为刷新的失败状态
 */
internal object ErrorResultReducer : Function2<AssemListState, Throwable, AssemListState> {


    override fun invoke(state: AssemListState, exception: Throwable): AssemListState {
        // Load-more and load-latest states carry over unchanged from the input state.
        return state.copy(refreshState = ErrorState(exception))
    }
}
