/*
 * Builds BcmParams from a map, merges a JSON object and puts one more value. It then reads values
 * back typed and converts to a map, to JSON and back.
 */
package com.bytedance.android.bcm.api.model

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BcmParamsTest {
    @Test
    fun pageParamsMergeFromMapsAndJsonAndReadBackTyped() {
        // The null value under gone is not kept as a key, as the toMap check below shows.
        val params = BcmParams.fromMap(mapOf("shop_id" to 42, "is_new" to true, "gone" to null))
            .merge(JSONObject("""{"tab":"orders","extra":{"k":1}}"""))
            .put("count", 3)

        // Values given as objects are kept as text, and read back in the asked type.
        assertEquals(42, params.optInt("shop_id"))
        assertEquals(true, params.optBoolean("is_new"))
        assertEquals("orders", params.optString("tab"))
        assertEquals(3, params.opt("count"))
        assertFalse(params.toMap().containsKey("gone"))
        assertEquals(1, params.toJSONObject().getJSONObject("extra").getInt("k"))

        // A round trip through JSON keeps every key.
        val again = BcmParams.fromJSON(params.toJSON())
        // The keys survive the JSON round trip. putOrRemove with null drops the key. Unparsable
        // text gives params in which a missing key falls back to the default 7.
        assertEquals(params.toMap().keys, again.toMap().keys)
        assertNull(again.putOrRemove("tab", null).opt("tab"))
        assertEquals(7, BcmParams.fromJSON("broken").optInt("missing", 7))
    }
}
