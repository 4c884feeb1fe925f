/*
 * Checks that BcmParams.filterKeys returns the keys outside a whitelist and also removes them from
 * the params.
 */
package bcm.cache

import com.bytedance.android.bcm.api.model.BcmParams
import org.junit.Assert.assertEquals
import org.junit.Test

class WhitelistFilterTest {
    @Test
    fun keysOutsideTheWhitelistAreReturnedAndDroppedFromTheParams() {
        // Three keys, one of them outside the whitelist below.
        val params = BcmParams.fromMap(mapOf("shop_id" to 1, "tab" to "orders", "debug" to true))

        val unregistered = params.filterKeys(listOf("shop_id", "tab"))

        // delete_unregistered defaults to 1, so the unlisted key also leaves the params.
        assertEquals(listOf("debug"), unregistered)
        assertEquals(setOf("shop_id", "tab"), params.toMap().keys)
        // The second call finds nothing to return because the first already removed debug.
        assertEquals(emptyList<String>(), params.filterKeys(listOf("shop_id", "tab")))
    }
}
