package com.bytedance.assem.jedi_vm.viewModel

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.ViewState

/**
 * The state store of an Assem view model under the name the jedi-style view model delegates give
 * it: they pass `{ ViewModelHolder<S>() }` as the factory of each view model's store.
 */
open class ViewModelHolder<S : ViewState> : ViewModelBinder<S>()
