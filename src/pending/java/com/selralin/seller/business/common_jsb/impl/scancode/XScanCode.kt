/*
 * Implements the "x.sellerScanCode" bridge method. handle reads type, desc, scene and
 * customFormats from the call params, rejects unsupported scan types, requires a current activity,
 * and then asks the scan service from ServiceLocator to scan. Results return through the bridge
 * callback: errors go through sendError, while success and cancel go through sendEvent with
 * resultCode 0 or 1.
 */
package com.selralin.seller.business.common_jsb.impl.scancode

import app.activity.ActivityTracker as ActivityStack
import bridge.DalneLioMethodBase
import ixdenex.DalneLioParamUtils
import ixdenex.DalneLioParams
import ixdenex.DalneLioType
import com.bytedance.ies.dalnelio.DalneLioMethod
import logging.Logger2 as Logger
import scanservice.ScanCodeCallback
import scanservice.ScanCodeParams
import scancode2.ScanCodeLauncher as ScanCodeService
import scanservice.ScanType
import app.registry.ServiceRegistry as ServiceLocator
/**
 * sellerScanCode
 */
class XScanCode: DalneLioMethodBase() {
    override val name: String
        get() = "x.sellerScanCode"

    override fun handle(
        params: DalneLioParams,
        callback: DalneLioMethod.b_2,
        type: DalneLioType
    ) {
        // This local shadows the DalneLioType parameter. When "type" is absent it defaults to
        // ScanType.ALL.ordinal, which passes the check below.
        val type = DalneLioParamUtils.getInt(params, "type", ScanType.ALL.ordinal)

        val desc = DalneLioParamUtils.getString(params, "desc")
        val scene = DalneLioParamUtils.getString(params, "scene")
        val customFormats = DalneLioParamUtils.getArray(params, "customFormats")?.values

        // Only the ordinals of ALL, BARCODE and QRCODE are accepted. Any other integer ends the
        // call with error -3 before an activity is looked up.
        if (!SCAN_TYPES.contains(type)) {
            Logger.e("XScanCode", "scan type not support")
            sendError(callback, -3, "scan type not support")
            return
        }

        // Without a current activity the scanner has nothing to launch from, so the call fails
        // with code 0 and "scanFailed".
        val activity = ActivityStack.currentActivity() ?: run {
            Logger.e("XScanCode", "activity is null")
            sendError(callback, 0, "scanFailed")
            return
        }

        val scanCodeImpl =
            ServiceLocator.getService(
                ScanCodeService::class.java,
                "com/selralin/seller/business/scancode/service/IScanCode"
            )
        scanCodeImpl.scan(
            activity,
            ScanCodeParams(type, desc, scene, customFormats,
                object : ScanCodeCallback {
                    // Success carries the scanned text under "resultText" with resultCode 0.
                    override fun onSuccess(text: String) {
                        val resultMap: MutableMap<String, Any?> = mutableMapOf(
                            "resultCode" to 0,
                            "resultText" to text,
                        )
                        sendEvent(callback,
                            resultMap,
                            "scanSuccess"
                        )
                    }

                    // Cancel sends resultCode 1 and no text.
                    override fun onCancel() {
                        val resultMap: MutableMap<String, Any?> = mutableMapOf(
                            "resultCode" to 1,
                        )
                        sendEvent(callback,
                            resultMap,
                            "scanCancel")
                    }
                }
            )
        )
    }

    companion object {
        private val SCAN_TYPES = arrayOf(
            ScanType.ALL.ordinal,
            ScanType.BARCODE.ordinal,
            ScanType.QRCODE.ordinal
        )
    }
}
