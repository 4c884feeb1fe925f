/*
 * Creates ViewModels for an Interactor by trying up to three factories in order: the Assem's
 * viewModelFactoryProvider, then the Assem's default factory, then the Interactor's default
 * factory. Each attempt runs inside runCatching, so an exception or a null result moves on to the
 * next source. Only when all three fail does create throw IllegalStateException.
 */
package com.bytedance.assem.arch.viewModel.internal.interactor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Interactor

class InteractorVMFactory : ViewModelProvider.Factory {

    // Assem.viewModelFactoryProvider
    private var factoryProvider: (() -> ViewModelProvider.Factory)? = null

    private lateinit var assem: Assem

    private lateinit var interactor: Interactor

    constructor()

    @Suppress("UNCHECKED_CAST")
    constructor(interactor: Interactor) : this() {
        this.interactor = interactor
    }

    @Suppress("UNCHECKED_CAST")
    constructor(assem: Assem, interactor: Interactor) : this() {
        this.assem = assem
        this.interactor = interactor
        // Reading viewModelFactoryProvider may throw. Any failure leaves factoryProvider null, so
        // the first step in create is skipped.
        try {
            factoryProvider = assem.viewModelFactoryProvider
        } catch (t: Throwable) {
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // 1. 判断 Assem & Interactor 是否有 ViewModelProvider.Factory 兜底
        runCatching { factoryProvider?.invoke()?.create(modelClass)?.let { return it } }
        // 2. 判断 Assem 对象的 ViewModelProvider.Factory
        runCatching {
            // After the Interactor-only constructor, assem is uninitialized. Accessing it throws
            // inside runCatching, so control falls through to the Interactor's factory.
            val c = modelClass as Class<T>
            return assem.defaultViewModelProviderFactory.create(c)
        }
        // 3. 判断 Interactor 对象的 ViewModelProvider.Factory
        runCatching {
            val c = modelClass as Class<T>
            return interactor.defaultViewModelProviderFactory.create(c)
        }
        throw IllegalStateException("Cannot create an instance of $modelClass")
    }
}
