// Stand-in for the Ixnevik SDK's signal center: the SDK's live signals (page and btm stacks, app version, network info) are collected by its core, which this build doesn't run; each signal reads as the "pns-null" absent-value marker.
package com.bytedance.pumbaa.common.business

object SignalCenter {
    fun getSignalValue(key: String): Any = "pns-null"
}
