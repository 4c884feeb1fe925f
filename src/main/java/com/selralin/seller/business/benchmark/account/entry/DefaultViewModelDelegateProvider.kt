/*
 * Singleton that returns a new ViewModelBinder on each invoke, serving as a fresh StateStore for
 * SellerBenchmarkTabState every time it runs.
 */
package com.selralin.seller.business.benchmark.account.entry

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import kotlin.jvm.functions.Function0
import seller.benchmark.SellerBenchmarkTabState

object DefaultViewModelDelegateProvider : Function0<StateStore<SellerBenchmarkTabState>> {

    override fun invoke(): StateStore<SellerBenchmarkTabState> = ViewModelBinder()
}
