/*
 * Checks that notifyPopupError hands the callback one ERROR event whose JSON carries the message
 * under "error_msg".
 */
package app.popup2

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PopupManagerTest {
    /**
     * PopupManager is called statically, so the callback outlives the test unless it is cleared
     * here.
     */
    @After
    fun tearDown() {
        PopupManager.setEventCallback(null)
    }

    @Test
    fun aPopupErrorReachesTheEventCallback() {
        val events = mutableListOf<Pair<PopupEvent, JSONObject>>()
        PopupManager.setEventCallback { event, info -> events += event to info }

        PopupManager.notifyPopupError("home", null, "layer not active")

        // single fails unless exactly one event arrived.
        val (event, info) = events.single()
        assertEquals(PopupEvent.ERROR, event)
        assertEquals("layer not active", info.getString("error_msg"))
    }
}
