/*
 * Each invoke constructs a new ViewModelBinder as the StateStore for MessageCategoryState, so no
 * two calls return the same store instance.
 */
package com.selralin.seller.business.message.cell

import category.MessageCategoryState
import com.bytedance.assem.arch.viewModel.StateStore
import kotlin.jvm.functions.Function0
import app.bindings.ViewModelBinder

object AssemViewModelHolderFactory : Function0<StateStore<MessageCategoryState>> {
    public override operator fun invoke(): StateStore<MessageCategoryState> {
        return ViewModelBinder<MessageCategoryState>()
    }
}
