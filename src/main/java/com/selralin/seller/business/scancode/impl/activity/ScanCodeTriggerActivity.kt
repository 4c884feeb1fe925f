/*
 * Acts as a short-lived trampoline that reads scan options from its launching intent, starts a
 * ZXing scan through IntentIntegrator with ScanCodeActivity as the capture screen, and finishes
 * once the result comes back. The scan type, tips and a JSON tracking string are forwarded to the
 * capture screen as extras. When a scan result is parsed, its contents are handed to the
 * registered IScanCode service's showMessage. Every lifecycle callback reports to LifecycleTracker
 * before calling super, and finish suppresses the transition animation.
 */
package com.selralin.seller.business.scancode.impl.activity

import android.content.Intent
import android.os.Bundle
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import org.json.JSONObject
import scancode2.ScanCodeLauncher as IScanCode
import scancode2.ScanType
import com.google.zxing.integration.android.IntentIntegrator
import sl.LifecycleTracker

class ScanCodeTriggerActivity : AbsActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseActivityResult returns null for request codes that are not the integrator's, so
        // unrelated results are ignored apart from the finish below.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if(result != null) {
            CompatHelper.logInfo("scan_result", result.toString())
            ServiceRegistry.first(
                IScanCode::class.java,
                "com/selralin/seller/business/scancode/service/IScanCode"
            ).showMessage(result.contents)
        }
        // Runs whether or not a result was parsed, so the activity never outlives one scan round
        // trip.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // The scan type travels as an enum ordinal and is compared with ordinals below, so
        // reordering ScanType would change which formats are requested; a missing extra means ALL.
        val scanType = intent.getIntExtra("scan_type", ScanType.ALL.ordinal)
        val scanTips = intent.getStringExtra("scan_tips")
        val source = intent.getStringExtra("scene")
        val customFormats = intent.getStringArrayExtra("custom_formats")
        // With org.json, putting a null "scene" leaves that key out instead of storing null.
        val trackParams = JSONObject().apply {
            put("scan_type", scanType)
            put("scene", source)
        }
        IntentIntegrator(
            this
        ).apply {
            setCaptureActivity(ScanCodeActivity::class.java)
            addExtra("scan_type", scanType)
            addExtra("scan_tips", scanTips)
            addExtra("track_params", trackParams.toString())
            // Custom formats take priority over the scan type; ALL with no custom formats sets no
            // format list, leaving the scanner's defaults in place.
            if(!customFormats.isNullOrEmpty()) {
                setDesiredBarcodeFormats(customFormats.asList())
            } else if(scanType == ScanType.BARCODE.ordinal) {
                setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES)
            } else if(scanType == ScanType.QRCODE.ordinal) {
                setDesiredBarcodeFormats(
                    "QR_CODE",
                    "DATA_MATRIX",
                    "PDF_417",
                )
            }
            // Starts the capture activity for a result, which returns through onActivityResult
            // above.
            initiateScan()
        }
    }

    override fun finish() {
        super.finish()
        // Passing zero for both animations removes the exit transition.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        super.onStop()
        // Flush pending pre-draw callbacks so an unfinished enter transition cannot crash later
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // Any failure while flushing is swallowed so onStop itself never throws from this
            // step.
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
                // ignored
            }
        }
    }
}
