/*
 * Exercises AlertManager's handling of native network events. The alert config and DFID block
 * config set in each test decide whether an event shows a SandboxAlertDialog, starts
 * IllegalDFIDDetailActivity from currentActivity, or does nothing. nativeEvent reports the dialog
 * that was shown, if any. reset puts back the shared settings the tests change.
 */
package com.jalnemex.debug.ui

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.jalnemex.debug.DfidBlockConfig
import com.jalnemex.debug.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AlertManagerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun reset() {
        // AlertManager's settings outlive a test, so each one is put back, including the dialog
        // switch that an ignore turns off.
        AlertManager.setAlertConfig(null)
        AlertManager.setDfidBlockConfig(null)
        AlertManager.setCanShowDialog(true)
        AlertManager.currentActivity = null
    }

    /** The block alert the event showed, if any. */
    private fun nativeEvent(dfid: String, status: Int, blocked: Boolean): SandboxAlertDialog? {
        // Cleared so getLatestDialog is null unless this event showed a dialog.
        ShadowDialog.reset()
        AlertManager.onNativeNetworkEvent("GET", "https://api.seller.example/v1", dfid, status, blocked, blocked)
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as SandboxAlertDialog?
    }

    private fun SandboxAlertDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theDebugConfigDecidesWhichNetworkEventsAlertAndWhomToCall() {
        AlertManager.currentActivity = activity
        // With no alert config, even a blocked 403 shows nothing.
        assertNull(nativeEvent("80", 403, blocked = true))

        AlertManager.setAlertConfig(mapOf("NETWORK" to "alice"))
        AlertManager.setDfidBlockConfig(DfidBlockConfig(listOf("4097"), mapOf("NETWORK" to "bob")))
        val block = nativeEvent("80", 403, blocked = true)!!
        assertEquals("DFID:  80\nchannel:  NETWORK\npayload:  GET https://api.seller.example/v1 (hard block)\ncode:  403",
            block.text(R.id.tv_errorInfo))
        // The on-call name comes from the alert config (alice), not the block config (bob).
        assertEquals("onCall:\n alice", block.text(R.id.tv_on_call))
        assertNull(shadowOf(activity).nextStartedActivity)

        // DFID 4097 is in the block config's list, so there is no dialog and no page.
        assertNull(nativeEvent("4097", 200, blocked = false))
        assertNull(shadowOf(activity).nextStartedActivity)
        // An unlisted DFID that is not blocked starts the detail page, which names the block
        // config's on-call.
        assertNull(nativeEvent("80", 200, blocked = false))
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(IllegalDFIDDetailActivity::class.java.name, page.component!!.className)
        val info = page.getSerializableExtra("errorInfo") as IllegalDFIDDetailActivity.ErrorInfo
        assertEquals(listOf("80", "NETWORK", "GET https://api.seller.example/v1", "bob"), listOf(info.DFID, info.channel, info.payload, info.onCall))
        // The page also gets a stack trace taken during this test.
        assertTrue(info.stackTrace!!.contains("AlertManagerTest"))
    }

    @Test
    fun ignoringABlockAlertSilencesTheRestOfTheRun() {
        AlertManager.currentActivity = activity
        AlertManager.setAlertConfig(mapOf("NETWORK" to "alice"))
        val block = nativeEvent("80", 403, blocked = true)!!
        block.findViewById<Button>(R.id.btn_ignore)!!.performClick()
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        // Clicking the confirmation's negative button completes the ignore, and both dialogs
        // close.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!block.isShowing && !confirm.isShowing)

        // A different blocked DFID now shows nothing.
        assertNull(nativeEvent("81", 403, blocked = true))
    }
}
