/*
 * Each invoke builds a new ViewModelBinder, used as the StateStore that holds LanguageState.
 */
package com.selralin.seller.business.setting.language.cells

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import seller.language.LanguageState

object AssemViewModelHolderCreator : () -> StateStore<LanguageState> {
    override fun invoke() = ViewModelBinder<LanguageState>()
}
