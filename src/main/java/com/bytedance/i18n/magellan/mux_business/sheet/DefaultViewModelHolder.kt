/*
 * Singleton supplier that constructs a fresh ViewModelBinder as the state store on each call, so
 * two calls never receive the same store.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import kotlin.jvm.functions.Function0
import com.bytedance.assem.arch.viewModel.ViewState as ViewModelStateType

object DefaultViewModelHolder : Function0<StateStore<ViewModelStateType>> {
    override fun invoke(): StateStore<ViewModelStateType> {
        return ViewModelBinder()
    }
}
