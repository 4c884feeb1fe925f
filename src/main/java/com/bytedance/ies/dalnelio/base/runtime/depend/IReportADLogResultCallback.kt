package com.bytedance.ies.dalnelio.base.runtime.depend

/** How the host's log answers an ad event that x.reportADLog handed it. */
interface IReportADLogResultCallback {
    fun onSuccess(msg: String)
    fun onFailure(code: Int, msg: String)
}
