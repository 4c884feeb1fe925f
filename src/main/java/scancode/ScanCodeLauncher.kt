/*
 * Opens the scan screen and reports how the scan ended. launch records the parameters and start
 * time, setHasResult records the camera-permission flag, and showMessage logs an analytics event
 * and then notifies the listener. All of this state lives on the launcher, so it tracks one scan
 * at a time and each launch resets it.
 */
package scancode

import analytics.events.EventBuilder
import analytics.events.toInt
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import scancode2.ScanCodeParams
import scancode2.ScanType

class ScanCodeLauncher : scancode2.ScanCodeLauncher {

    private var startTime: Long? = null

    private var scanCodeParams: ScanCodeParams? = null

    private var cameraPermission: Boolean? = null

    override fun launch(context: Context, scanCodeParams: ScanCodeParams) {
        this.scanCodeParams = scanCodeParams
        this.startTime = SystemClock.uptimeMillis()
        // Cleared so that a flag left over from an earlier scan is not reported; it stays null,
        // logged as 0, until setHasResult is called.
        this.cameraPermission = null
        val intent =
            Intent(context, com.selralin.seller.business.scancode.impl.activity.ScanCodeTriggerActivity::class.java)
        intent.putExtra("scan_type", scanCodeParams.scanType)
        intent.putExtra("scan_tips", scanCodeParams.scanTips)
        intent.putExtra("scene", scanCodeParams.scene)
        intent.putExtra("custom_formats", scanCodeParams.customFormats?.toTypedArray())
        context.startActivity(intent)
    }

    override fun setHasResult(has: Boolean) {
        cameraPermission = has
    }

    override fun showMessage(text: String?) {
        EventBuilder("rd_scan_code_result").apply {
            put("scan_type", scanCodeParams?.scanType ?: ScanType.ALL.ordinal)
            put("scene", scanCodeParams?.scene ?: "")
            // Whole seconds since launch, truncated, so 2500 ms gives 2.
            put("duration", (SystemClock.uptimeMillis() - (startTime ?: 0L)) / 1000)
            put("camera_permission", (cameraPermission?.toInt() ?: 0))
        }.run {
            if (text != null) {
                put("result_code", 0).send()
                scanCodeParams?.scanCodeListener?.apply {
                    onSuccess(text)
                    // Clearing the parameters means a later showMessage call for the same scan
                    // logs default values and notifies no listener.
                    scanCodeParams = null
                    return
                }
            }
            // Reached on cancel, and also when a result came in but no listener was set
            put("result_code", 1).send()
            scanCodeParams?.scanCodeListener?.onCancel()
            scanCodeParams = null
        }
    }

    companion object
}
