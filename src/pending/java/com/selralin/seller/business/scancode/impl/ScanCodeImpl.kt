/*
 * Holds the state of one scan session at a time. startScan saves the parameters, records the start
 * time, clears the permission flag and launches the trigger activity with the parameters as
 * extras. setCameraPermissionGranted may record a permission result while the scan runs.
 * finishScan reports a result event with those values, passes the result or a cancellation to the
 * saved callback, and clears the parameters, so a later call finds no callback.
 */
package com.selralin.seller.business.scancode.impl

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.selralin.seller.business.scancode.impl.activity.ScanCodeTriggerActivity
import analytics.events.EventBuilder
import eventlog.PermissionUtils
import scanservice.ScanCodeParams
import scancode2.ScanCodeLauncher as ScanCodeService
import scanservice.ScanType

class ScanCodeImpl : ScanCodeService {
    private var scanCodeParams: ScanCodeParams? = null
    private var startUptimeMillis: Long? = null
    private var cameraPermissionGranted: Boolean? = null

    override fun setCameraPermissionGranted(granted: Boolean) {
        cameraPermissionGranted = granted
    }

    override fun finishScan(result: String?) {
        val eventBuilder = EventBuilder("rd_scan_code_result")
        // When no scan was started, the event falls back to ScanType.ALL's ordinal and an empty
        // scene.
        eventBuilder.put("scan_type", scanCodeParams?.scanType ?: ScanType.ALL.ordinal)
        eventBuilder.put("scene", scanCodeParams?.scene ?: "")
        // Whole seconds by integer division, so for example 2500 ms gives 2. Without a recorded
        // start the subtraction uses 0, which yields the uptime itself.
        eventBuilder.put("duration", (SystemClock.uptimeMillis() - (startUptimeMillis ?: 0L)) / 1000)
        // Reported as 0 when no permission result was recorded for this session.
        eventBuilder.put("camera_permission", cameraPermissionGranted?.let { PermissionUtils.toCode(it) } ?: 0)
        if (result != null) {
            eventBuilder.put("result_code", 0).send()
            val callback = scanCodeParams?.callback
            if (callback != null) {
                callback.onResult(result)
                // Cleared so the callback cannot receive a second result or a cancel.
                scanCodeParams = null
                return
            }
        }
        // Without a callback to take the result, the scan is also reported and handled as cancelled.
        eventBuilder.put("result_code", 1).send()
        // When a null result comes with a callback, the callback receives onCancel.
        scanCodeParams?.callback?.onCancel()
        scanCodeParams = null
    }

    override fun startScan(context: Context, scanCodeParams: ScanCodeParams) {
        this.scanCodeParams = scanCodeParams
        startUptimeMillis = SystemClock.uptimeMillis()
        // Reset so that a value from an earlier session is not reported for this one.
        cameraPermissionGranted = null
        Intent(context, ScanCodeTriggerActivity::class.java).apply {
            putExtra(KEY_SCAN_TYPE, scanCodeParams.scanType)
            putExtra(KEY_SCAN_TIPS, scanCodeParams.scanTips)
            putExtra(KEY_SCENE, scanCodeParams.scene)
            // A null format list leaves this extra null.
            putExtra(KEY_CUSTOM_SUPPORT_FORMATS, scanCodeParams.customFormats?.toTypedArray())
        }.let {
            context.startActivity(it)
        }
    }

    companion object {
        private const val KEY_SCAN_TYPE = "scan_type"
        private const val KEY_SCAN_TIPS = "scan_tips"
        private const val KEY_SCENE = "scene"
        private const val KEY_CUSTOM_SUPPORT_FORMATS = "custom_formats"
    }
}
