package app.sdk.core

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TtpUserTest {

    @Test
    fun aStoredUserReadsBackWithItsRegionHistory() {
        val user = TtpUser("u1", "d1", "US", 1_700_000_000_000L, "client", mutableListOf("GB", "DE"), RegionCode.migrated, true)
        // Stored as text; the activation flag is the server's and is not written.
        val json = JSONObject(user.toJson(skipDetails = false).toString())
        assertEquals("GB", json.getString("previousRegion"))
        assertEquals(user.copy(activated = false), TtpUser.parse(json))

        // Without details only the identity and time are kept; absent fields read as empty.
        val brief = TtpUser.parse(user.toJson(skipDetails = true).apply { remove("region") })
        assertEquals("", brief.region)
        assertTrue(brief.exRegions.isEmpty())
        assertNull(brief.regionStatus)
        assertFalse(brief.activated)
        assertEquals(1_700_000_000_000L, brief.lastUpdateTime)
        assertTrue(runCatching { TtpUser.parse(JSONObject().put("userId", "u1")) }.isFailure)
    }
}
