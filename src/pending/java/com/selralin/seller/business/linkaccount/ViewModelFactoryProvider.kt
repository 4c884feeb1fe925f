package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.functions.Function0

/**
 * Supplies a new AssemViewModelFactory on each call.
 */
object ViewModelFactoryProvider : Function0<AssemViewModelFactory> {
    /**
     * Builds a fresh factory per call; this object keeps no state, so callers never share a
     * factory instance.
     */
    override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}
