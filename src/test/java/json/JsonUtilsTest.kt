/*
 * Checks that JsonUtils reads a JSON string into a SetShopConfigInfoReq by its keys and writes a
 * changed copy back to JSON, which is then read as a map to check the keys. It also checks that
 * malformed or empty input gives null, and that null input gives the fallback passed in.
 */
package json

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shop.SetShopConfigInfoReq

@RunWith(RobolectricTestRunner::class)
class JsonUtilsTest {
    @Test
    fun readsAndWritesAModelByItsJsonKeys() {
        val gson = GsonProvider.getDefaultGson()
        // The 5 must come back as 5L for assertEquals to pass, so the model holds userTimeoutMin
        // as a Long. The !! fails the test at once if parsing gave null.
        val read = JsonUtils.fromJson(gson, """{"welcome":"hi","userTimeoutMin":5,"isOpenWelcome":true}""", SetShopConfigInfoReq::class.java)!!
        assertEquals("hi", read.welcome)
        assertEquals(5L, read.userTimeoutMin)
        assertEquals(true, read.isOpenWelcome)

        // Only welcome is changed in the copy, so isOpenWelcome reading true shows that the other
        // fields are carried into the written JSON unchanged.
        val written = JsonUtils.toMap(JSONObject(JsonUtils.toJson(read.copy(welcome = "bye"))))
        assertEquals("bye", written["welcome"])
        assertEquals(true, written["isOpenWelcome"])
    }

    @Test
    fun malformedOrBlankInputGivesNullOrTheDefault() {
        val gson = GsonProvider.getDefaultGson()
        assertNull(JsonUtils.fromJson(gson, "{not json", SetShopConfigInfoReq::class.java))
        assertNull(JsonUtils.fromJson(gson, "", SetShopConfigInfoReq::class.java))
        val fallback = SetShopConfigInfoReq(welcome = "default")
        assertEquals(fallback, JsonUtils.fromJson(gson, null, SetShopConfigInfoReq::class.java, fallback))
    }
}
