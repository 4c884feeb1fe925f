package com.selralin.seller.business.setting.prinenix.assem

import prinenix.PrineNixState

internal class StateDataApplier(
    private val assem: PrineNixAssem
) : (PrineNixState) -> Unit {
    override fun invoke(state: PrineNixState) {
        // With no data loaded nothing is applied; the true flag is passed on to showHolidayDialog.
        state.data?.let { assem.showHolidayDialog(it, true) }
    }
}
