/*
 * Handles the x.sellerScanCode bridge call. It reads the scan type, tip text, scene and custom
 * formats from the params and rejects unsupported types. It then launches the registered
 * ScanCodeLauncher on the top activity. The caller gets its result later through the listener:
 * resultCode 1 on cancel, or resultCode 0 with resultText after a scan.
 */
package scancode3

import app.registry.ServiceRegistry
import dalnelio.BridgeContext
import dalnelio.BridgeContext as BridgeMethod
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.getInt
import dalnelio.getString
import app.activity.ActivityTracker
import logging.Logger2 as Logger
import dalnelio.base.BaseStorageMethod
import scancode2.ScanCodeLauncher
import scancode2.ScanCodeListener
import scancode2.ScanCodeParams
import scancode2.ScanType

class ScanCodeModule : BaseStorageMethod() {
    override val name = "x.sellerScanCode"

    companion object {
        /**
         * Ordinals accepted for type; a missing type defaults to ALL, so only a value outside
         * these three is rejected.
         */
        private val SUPPORTED_SCAN_TYPES = arrayOf(
            ScanType.ALL.ordinal,
            ScanType.BARCODE.ordinal,
            ScanType.QRCODE.ordinal
        )
    }

    override fun handle(
        params: IxdeNex,
        callback: BridgeMethod.BridgeCallback,
        type: BridgeType
    ) {
        val scanType = params.getInt("type", ScanType.ALL.ordinal)
        val desc = params.getString("desc")
        val scene = params.getString("scene")
        // Null when customFormats is absent; otherwise each element is passed on as its string
        // form.
        val customFormat = params.getArray("customFormats")?.toList()?.map { it.toString() }
        if (SUPPORTED_SCAN_TYPES.indexOf(scanType) < 0) {
            Logger.d("XScanCode", "scan type not support")
            // Error code -3 marks an unsupported type, unlike the code 0 used when there is no top
            // activity.
            fail(callback, -3, "scan type not support")
            return
        }
        val activity = ActivityTracker.getTopActivity()
        if (activity == null) {
            Logger.d("XScanCode", "activity is null")
            fail(callback, 0, "scanFailed")
            return
        }
        // Neither listener method fails the callback, so a cancel is reported as a success that
        // carries resultCode 1.
        ServiceRegistry.first(ScanCodeLauncher::class.java, "com/selralin/seller/business/scancode/service/IScanCode")
            .launch(activity, ScanCodeParams(
                scanType = scanType,
                scanTips = desc,
                scene = scene,
                customFormats = customFormat,
                scanCodeListener = object : ScanCodeListener {
                    override fun onCancel() {
                        sendSuccess(
                            callback,
                            linkedMapOf<String, Any>("resultCode" to 1),
                            "scanCancel"
                        )
                    }

                    override fun onSuccess(text: String) {
                        sendSuccess(
                            callback,
                            linkedMapOf<String, Any>(
                                "resultCode" to 0,
                                "resultText" to text
                            ),
                            "scanSuccess"
                        )
                    }
                }
            ))

    }
}
