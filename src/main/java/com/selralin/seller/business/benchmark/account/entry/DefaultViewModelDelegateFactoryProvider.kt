/*
 * Stateless singleton that builds a new ViewModelBinder as the StateStore for
 * SellerBenchmarkTabState on every call, so callers never share a store.
 */
package com.selralin.seller.business.benchmark.account.entry

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import kotlin.jvm.functions.Function0
import seller.benchmark.SellerBenchmarkTabState

object DefaultViewModelDelegateFactoryProvider : Function0<StateStore<SellerBenchmarkTabState>> {

    override fun invoke(): StateStore<SellerBenchmarkTabState> = ViewModelBinder()
}
