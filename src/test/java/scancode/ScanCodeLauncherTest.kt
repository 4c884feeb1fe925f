/*
 * Drives the scan bridge end to end under Robolectric. The module's handle call on a bare host
 * activity starts the trigger page, which starts the scan page for a result. That result, fed back
 * into the trigger page, becomes the map passed to the bridge callback. The scan helper walks this
 * path once per call, checking the intents and the shown tips on the way, and returns the
 * callback's map. The test calls it twice: once with a scanned code and once with a cancel.
 */
package scancode

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.bytedance.i18n.magellan.business.scancode.impl.databinding.ScanCodeActivityBinding
import androidx.fragment.app.FragmentActivity
import app.activity.ActivityTracker
import com.google.zxing.client.android.Intents
import com.google.zxing.integration.android.IntentIntegrator
import com.selralin.seller.business.scancode.impl.activity.ScanCodeActivity
import com.selralin.seller.business.scancode.impl.activity.ScanCodeTriggerActivity
import dalnelio.BridgeContext
import dalnelio.BridgeType
import dalnelio.params.JsonParams
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scancode3.ScanCodeModule

@RunWith(RobolectricTestRunner::class)
class ScanCodeLauncherTest {

    /** The page's x.sellerScanCode, from the bridge through the bound launcher to the scan page and back. */
    private fun scan(params: String, resultCode: Int, result: Intent?): Map<String, Any?> {
        // The tracker is set up on every call of scan, before the host activity is built.
        ActivityTracker.init(RuntimeEnvironment.getApplication())
        val hostController = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = hostController.get()
        var answer: Map<String, Any?>? = null
        // The callback only stores the map it gets. The assert below expects answer to still be
        // null after the scan page is started, so it is filled only once the result is received.
        ScanCodeModule().handle(JsonParams(JSONObject(params)), object : BridgeContext.BridgeCallback {
            override fun onResult(data: Map<String, Any?>) {
                answer = data
            }
        }, BridgeType.WEB)

        // The launcher opens the trigger page with the scan's options ...
        val trigger = shadowOf(host).nextStartedActivity
        assertEquals(ScanCodeTriggerActivity::class.java.name, trigger.component!!.className)
        // With the test's params, "type" 2 is expected to arrive as scan_type 2 and "desc" as
        // scan_tips.
        assertEquals(2, trigger.getIntExtra("scan_type", -1))
        assertEquals("Scan the parcel", trigger.getStringExtra("scan_tips"))
        // Only create() is run on the trigger page. The asserts that follow expect it to have
        // started the scan page for a result by then.
        val pageController = Robolectric.buildActivity(ScanCodeTriggerActivity::class.java, trigger).create()
        val page = pageController.get()
        // ... which asks the scan page for a QR code.
        val capture = shadowOf(page).nextStartedActivityForResult
        assertEquals(ScanCodeActivity::class.java.name, capture.intent.component!!.className)
        // A scan_type of 2 is expected to become this comma-separated format list in the ZXing
        // formats extra.
        assertEquals("QR_CODE,DATA_MATRIX,PDF_417", capture.intent.getStringExtra(Intents.Scan.FORMATS))
        assertEquals("Scan the parcel", capture.intent.getStringExtra("scan_tips"))
        assertEquals(null, answer)
        // The scan page shows the tips under its bar.
        val scanController = Robolectric.buildActivity(ScanCodeActivity::class.java, capture.intent).setup()
        val scanPage = scanController.get()
        // The content frame's first child is the layout root the scan page set, so binding it
        // reaches the scanTips view.
        assertEquals("Scan the parcel", ScanCodeActivityBinding.bind(scanPage.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)).scanTips.text.toString())

        // Hands the chosen result code and Intent to the trigger page as the scan page's result.
        // The page is then expected to finish and to have called back.
        shadowOf(page).receiveResult(capture.intent, resultCode, result)
        assertTrue(page.isFinishing)
        // The pages go, so the activity tracker holds none of them for the tests after this one.
        scanController.pause().stop().destroy()
        pageController.destroy()
        hostController.pause().stop().destroy()
        // If the callback never ran, the !! throws and the test fails.
        return answer!!
    }

    @Test
    fun aScannedCodeReachesThePageAndABackOutIsACancel() {
        val params = """{"type":2,"desc":"Scan the parcel","scene":"order"}"""
        val scanned = scan(params, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "SN-42"))
        // A scan returns code 1, msg "scanSuccess", and data holding resultCode 0 and the Intent's
        // Intents.Scan.RESULT as resultText.
        assertEquals(1, scanned["code"])
        assertEquals("scanSuccess", scanned["msg"])
        assertEquals(mapOf("resultCode" to 0, "resultText" to "SN-42"), scanned["data"])

        // A cancel with no Intent is expected to give resultCode 1 and no resultText.
        val cancelled = scan(params, Activity.RESULT_CANCELED, null)
        assertEquals("scanCancel", cancelled["msg"])
        assertEquals(mapOf("resultCode" to 1), cancelled["data"])
    }
}
