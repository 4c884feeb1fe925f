/*
 * Rebuilds an ID-document scan state from a saved Bundle. It first tries the base ScanState
 * restore and falls back to the ID-specific states only when that gives null, comparing the stored
 * "scanStateName" with each state's simple class name.
 */
package com.ixrerex.defaultui.view.scan.scanstates

import android.os.Bundle
import com.ixrerex.sdk.data.IxrerexTiltState
import ixrerex.dui.IDCompleteScanState
import ixrerex.dui.IDFlipScanState
import ixrerex.dui.IDFrontScanState
import ixrerex.dui.IDTiltScanState
import ixrerex.dui.getObject

internal abstract class IDScanState : ScanState() {

    companion object {

        fun restore(bundle: Bundle?): ScanState? {
            var resultState = ScanState.restore(bundle)
            if (resultState != null) {
                return resultState
            }
            val stateName = bundle?.getString("scanStateName")
            if (stateName == IDTiltScanState::class.java.simpleName) {
                // A tilt state is restored only when its saved tilt value is present; otherwise
                // the result stays null.
                val tiltState = bundle?.getObject("scanStateTilt", IxrerexTiltState::class.java)
                if (tiltState != null) {
                    resultState = IDTiltScanState(tiltState)
                }
            } else if (stateName == IDFlipScanState::class.java.simpleName) {
                resultState = IDFlipScanState
            } else if (stateName == IDCompleteScanState::class.java.simpleName) {
                resultState = IDCompleteScanState
            } else if (stateName == IDFrontScanState::class.java.simpleName) {
                resultState = IDFrontScanState
            }
            return resultState
        }
    }
}
