package com.bytedance.assem.arch.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes an Assem view model through its no-argument constructor; the state comes later, when the
 * view model is dispatched its store (AssemVMLazy).
 */
class AssemViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor = modelClass.getDeclaredConstructor()
        constructor.isAccessible = true
        return constructor.newInstance()
    }
}
