/*
 * Adapts an optional Boolean supplier into a ViewState predicate that ignores the state and passes
 * when no supplier is given.
 */
package com.bytedance.assem.arch.viewModel.internal

import androidx.core.util.Predicate
import com.bytedance.assem.arch.viewModel.ViewState

internal class RxViewModelDispatcherSelectSubscribeMapped3<T>(
    private val predicate: (() -> Boolean)?,
) :
    Predicate<ViewState> {
    override fun test(viewState: ViewState): Boolean {
        return predicate?.invoke() ?: true
    }
}
