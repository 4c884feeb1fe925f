/*
 * Starts FakeActivity through Robolectric, with a request key in the power_permission_request_key
 * extra, and checks what happens to the callback stored under that key in
 * PermissionRequestKeys.all.
 */
package com.bytedance.ies.powerpermissions

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.marker4.PermissionRequestKeys
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The page a permission request opens: it hands itself to the request stored under its key, else closes. */
@RunWith(RobolectricTestRunner::class)
class FakeActivityTest {
    private fun start(key: String?) = Robolectric.buildActivity(
        FakeActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), FakeActivity::class.java).putExtra("power_permission_request_key", key),
    ).setup().get()

    @Test
    fun theRequestStoredUnderItsKeyRunsOnThePageOnceAndThePageStaysOpen() {
        var ranOn: FragmentActivity? = null
        // The callback records the activity it is run with.
        PermissionRequestKeys.all["permission-request-key-test"] = { ranOn = it }
        val page = start("permission-request-key-test")
        assertSame(page, ranOn)
        assertFalse(page.isFinishing)
        // The callback has been taken out of the map, so removing it again finds nothing.
        assertNull(PermissionRequestKeys.removeCallback("permission-request-key-test"))
    }

    @Test
    fun aBlankOrUnknownKeyClosesThePage() {
        // An empty key and a key with nothing stored both finish the page during setup.
        assertTrue(start("").isFinishing)
        assertTrue(start("no-such-request").isFinishing)
    }
}
