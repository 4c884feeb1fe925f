package app.sdk.core

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.requestvalidator.Request

@RunWith(RobolectricTestRunner::class)
class RequestDataMapTest {

    @Test
    fun aRequestsDataIsMappedByKindWithTheSharedDataOverIt() {
        val shared = Request.AppToApp(1, "wallet", JSONObject("""{"order":{"id":"7"}}"""))
        assertEquals(
            mapOf("targetAppName" to "wallet", "sharedData" to mapOf("order" to mapOf("id" to "7"))),
            RequestDataMap.getDataMap(shared)
        )
        try {
            RequestDataMap.sharedData = mapOf("targetAppName" to mapOf("region" to "US"))
            assertEquals(mapOf("region" to "US"), RequestDataMap.getDataMap(shared)["targetAppName"])
            assertEquals(mapOf("targetAppName" to mapOf("region" to "US")), RequestDataMap.getDataMap(Request.Configuration(1, JSONObject())))
        } finally {
            RequestDataMap.sharedData = null
        }
    }
}
