package com.jalnemex.debug.ui

import android.app.Activity
import android.os.Looper
import com.jalnemex.debug.DfidBlockConfig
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

@RunWith(RobolectricTestRunner::class)
class AlertManagerTest {

    @After
    fun reset() {
        AlertManager.setAlertConfig(null)
        AlertManager.setDfidBlockConfig(null)
        AlertManager.currentActivity = null
    }

    private fun nativeEvent(dfid: String, status: Int, blocked: Boolean): ShadowAlertDialog? {
        ShadowAlertDialog.reset()
        AlertManager.onNativeNetworkEvent("GET", "https://api.seller.example/v1", dfid, status, blocked, blocked)
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it) }
    }

    @Test
    fun theDebugConfigDecidesWhichNetworkEventsAlertAndWhomToCall() {
        AlertManager.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertNull(nativeEvent("80", 403, blocked = true))

        AlertManager.setAlertConfig(mapOf("NETWORK" to "alice"))
        AlertManager.setDfidBlockConfig(DfidBlockConfig(listOf("4097"), mapOf("NETWORK" to "bob")))
        val block = nativeEvent("80", 403, blocked = true)!!
        assertEquals("Sandbox block", block.title)
        assertTrue(block.message.toString().endsWith("code: 403 (hard block)\nonCall: alice"))

        assertNull(nativeEvent("4097", 200, blocked = false))
        val illegal = nativeEvent("80", 200, blocked = false)!!
        assertEquals("Illegal DFID", illegal.title)
        assertTrue(illegal.message.toString().endsWith("onCall: bob"))
    }
}
