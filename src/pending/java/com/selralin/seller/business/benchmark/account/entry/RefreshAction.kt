/*
 * A zero-argument callback that asks the fragment's viewModel to show its message when called.
 */
package com.selralin.seller.business.benchmark.account.entry

internal class RefreshAction(
    private val fragment: SellerBenchMarkAccountFragment,
) : () -> Unit {
    override fun invoke() {
        this.fragment.viewModel.showMessage()
    }
}
