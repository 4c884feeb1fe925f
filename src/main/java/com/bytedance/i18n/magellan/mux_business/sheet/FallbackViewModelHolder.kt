/*
 * Singleton supplier that returns a newly constructed ViewModelBinder as the state store on every
 * invoke, behaving the same as the default holder.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import kotlin.jvm.functions.Function0
import com.bytedance.assem.arch.viewModel.ViewState as ViewModelStateType

object FallbackViewModelHolder : Function0<StateStore<ViewModelStateType>> {
    override fun invoke(): StateStore<ViewModelStateType> {
        return ViewModelBinder()
    }
}
