package com.selralin.seller.business.home.settings

/** Default of the workbench revamp A/B setting: the current workbench until settings say otherwise. */
class WorkBenchRevampDefaultValueProvider {
    fun getABResult(): Boolean = false
}
