/*
 * Checks that BelveRa.tryProtectCrash swallows a crash only when the protect settings list it. The
 * test swaps SettingsManager2's requester for one that returns an ignore list, forces an update,
 * and then checks a matching crash, a crash of another type, and null. restore puts back the app's
 * requester after each test.
 */
package sandbox2

import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class BelveRaTest {
    /**
     * Captured when the instance is built, before any test swaps the requester.
     */
    private val appRequester = SettingsManager2.requester

    @After
    fun restore() {
        SettingsManager2.requester = appRequester
    }

    @Test
    fun aCrashIsProtectedOnlyWhenTheIgnoreListNamesItsTypeAndAFrame() {
        val crash = IllegalStateException("sdk failure")
        // No protect settings yet: the ignore list is empty and nothing is swallowed.
        assertFalse(BelveRa.tryProtectCrash(crash))

        val entry = JSONObject()
            .put("exceptionType", IllegalStateException::class.java.name)
            .put("stackClassName", BelveRaTest::class.java.simpleName)
            .put("stackMethodName", "aCrashIsProtected")
        val update = JSONObject().put(
            "pns_sandbox_protect_enhance",
            JSONObject().put("ignoreList", JSONArray().put(entry))
        )
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(update, null)
            }
        }
        // The next assertion expects the update to have been applied by the time this call
        // returns.
        SettingsManager2.requestUpdate(true)

        assertTrue(BelveRa.tryProtectCrash(crash))
        // Same frames, another exception type: not on the list.
        assertFalse(BelveRa.tryProtectCrash(IllegalArgumentException("other")))
        // A null crash is never protected.
        assertFalse(BelveRa.tryProtectCrash(null))
    }
}
