/*
 * Checks that events built with EventLogger reach the EventSink installed through
 * GlobalTrackParams with their parameters merged, and that a sampled report sends at rate 1 and
 * never at rate 0.
 */
package startup.metrics

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tracking.EventSink
import tracking.GlobalTrackParams

@RunWith(RobolectricTestRunner::class)
class ImEventLoggerTest {

    /**
     * The sink records every event, unfiltered, so the sampled test can expect its one sent event
     * to be the only entry.
     */
    private val sent = ArrayList<Pair<String, JSONObject?>>()

    @Before
    fun setUp() {
        GlobalTrackParams.init(RuntimeEnvironment.getApplication(), object : EventSink {
            override fun onEvent(name: String, params: JSONObject?) {
                sent.add(name to params)
            }
        })
    }

    @Test
    fun anImEventReachesTheAppLogWithItsParameters() {
        // The later params map overrides the earlier param for the same key: old_version is 3 and
        // then 4, so 4 is sent. new_version stays the string "2".
        EventLogger.create(Any()).event("im_sdk_db_downgrade")
            .param("old_version", 3)
            .params(mapOf("new_version" to "2", "old_version" to 4))
            .report()

        val (name, params) = sent.single()
        assertEquals("im_sdk_db_downgrade", name)
        assertEquals(4, params!!.getInt("old_version"))
        assertEquals("2", params.getString("new_version"))
    }

    @Test
    fun aSampledReportSendsAtFullRateAndNeverAtZero() {
        // All twenty reports at rate 0 must be dropped and the single report at rate 1 must be
        // sent, so sent ends up holding only "always".
        repeat(20) { EventLogger.create(Any()).event("never").reportSampled(0f) }
        EventLogger.create(Any()).event("always").reportSampled(1f)

        assertTrue(sent.none { it.first == "never" })
        assertEquals(listOf("always"), sent.map { it.first })
    }
}
