/*
 * Maps a saved Bundle back to a scan state by matching the stored "scanStateName" against each
 * state's simple class name and reading any extra fields that state needs; an unknown name or a
 * null bundle gives null.
 */
package com.ixrerex.defaultui.view.scan.scanstates

import android.os.Bundle
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanMode
import ixrerex.dui.CaptureScanState
import ixrerex.dui.IdleScanState
import ixrerex.dui.PartScanState
import ixrerex.dui.SuccessScanState
import ixrerex.dui.getObject

internal abstract class ScanState {

    companion object {

        fun restore(bundle: Bundle?): ScanState? {
            var resultState: ScanState? = null
            val stateName = bundle?.getString("scanStateName")
            if (stateName == CaptureScanState::class.java.simpleName) {
                val credentialPart =
                    bundle?.getObject("scanStateCredentialPart", IxrerexCredentialPart::class.java)
                val scanMode =
                    bundle?.getObject("scanStateScanMode", IxrerexScanMode::class.java)
                // Capture needs both the credential part and the scan mode; if either is missing,
                // no state is restored.
                if (credentialPart != null && scanMode != null) {
                    resultState = CaptureScanState(credentialPart, scanMode)
                }
            } else if (stateName == IdleScanState::class.java.simpleName) {
                resultState = IdleScanState
            } else if (stateName == PartScanState::class.java.simpleName) {
                // Unlike capture, a missing part does not stop the restore here: it falls back to
                // FRONT.
                val part = bundle?.getObject(
                    "scanStateCredentialPart",
                    IxrerexCredentialPart::class.java
                ) ?: IxrerexCredentialPart.FRONT
                resultState = PartScanState(part)
            } else if (stateName == SuccessScanState::class.java.simpleName) {
                // An absent key reads as false, so SuccessScanState(false) is built when the flag
                // was never saved.
                val showSuccess = bundle?.getBoolean("scanStateShowSuccess") ?: false
                resultState = SuccessScanState(showSuccess)
            }

            return resultState
        }
    }
}
