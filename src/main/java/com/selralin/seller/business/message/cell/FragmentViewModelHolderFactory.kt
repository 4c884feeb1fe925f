/*
 * Each invoke constructs a separate ViewModelBinder typed for MessageCategoryState, the same kind
 * of result AssemViewModelHolderFactory produces.
 */
package com.selralin.seller.business.message.cell

import category.MessageCategoryState
import com.bytedance.assem.arch.viewModel.StateStore
import kotlin.jvm.functions.Function0
import app.bindings.ViewModelBinder

object FragmentViewModelHolderFactory : Function0<StateStore<MessageCategoryState>> {
    public override operator fun invoke(): StateStore<MessageCategoryState> {
        return ViewModelBinder<MessageCategoryState>()
    }
}
