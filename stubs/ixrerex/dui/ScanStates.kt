// Stand-in for the identity verification SDK's scan states (where a scan stands: idle, taking a part, done; for a document also its front, tilt, flip and completion), as the scan page saves them; no camera scan runs here.
package ixrerex.dui

import android.os.Build
import android.os.Bundle
import com.ixrerex.defaultui.view.scan.scanstates.IDScanState
import com.ixrerex.defaultui.view.scan.scanstates.ScanState
import com.ixrerex.sdk.data.IxrerexTiltState
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanMode
import java.io.Serializable

internal class CaptureScanState(val credentialPart: IxrerexCredentialPart, val scanMode: IxrerexScanMode) : ScanState()
internal object IdleScanState : ScanState()
internal class PartScanState(val part: IxrerexCredentialPart) : ScanState()
internal class SuccessScanState(val showSuccess: Boolean) : ScanState()
internal class IDTiltScanState(val tilt: IxrerexTiltState) : IDScanState()
internal object IDFlipScanState : IDScanState()
internal object IDCompleteScanState : IDScanState()
internal object IDFrontScanState : IDScanState()

/** The value saved under [key] when it is a [clazz], else null. */
fun <T : Serializable> Bundle.getObject(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializable(key, clazz)
    else @Suppress("DEPRECATION") getSerializable(key)?.takeIf { clazz.isInstance(it) }?.let(clazz::cast)
