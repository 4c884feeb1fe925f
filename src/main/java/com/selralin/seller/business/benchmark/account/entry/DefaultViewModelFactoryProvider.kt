/*
 * Singleton that creates a separate ViewModelBinder StateStore for SellerBenchmarkTabState on
 * every call, keeping no instance between calls.
 */
package com.selralin.seller.business.benchmark.account.entry

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import kotlin.jvm.functions.Function0
import seller.benchmark.SellerBenchmarkTabState

object DefaultViewModelFactoryProvider : Function0<StateStore<SellerBenchmarkTabState>> {

    override fun invoke(): StateStore<SellerBenchmarkTabState> = ViewModelBinder()
}
