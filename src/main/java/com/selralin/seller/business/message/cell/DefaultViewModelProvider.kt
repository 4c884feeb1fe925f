/*
 * Creates a new ViewModelBinder on every call to serve as the state store for message category
 * state, and keeps no state of its own.
 */
package com.selralin.seller.business.message.cell

import app.bindings.ViewModelBinder
import category.MessageCategoryState
import com.bytedance.assem.arch.viewModel.StateStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object DefaultViewModelProvider : Lambda<StateStore<MessageCategoryState>>(0),
    Function0<StateStore<MessageCategoryState>> {
    override fun invoke(): StateStore<MessageCategoryState> {
        return ViewModelBinder()
    }
}
