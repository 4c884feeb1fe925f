/*
 * Checks that VerifyIdCache keeps one id per key: a later put replaces the earlier one, a null put
 * leaves it as it was, and keys do not share ids.
 */
package account.login2

import org.junit.Assert.assertEquals
import org.junit.Test

class VerifyIdCacheTest {
    @Test
    fun laterPutReplacesAndNullKeepsTheId() {
        VerifyIdCache.putVerifyId("first", "sms")
        VerifyIdCache.putVerifyId("second", "sms")
        VerifyIdCache.putVerifyId(null, "sms")
        VerifyIdCache.putVerifyId("mail", "email")
        assertEquals("second", VerifyIdCache.getVerifyId("sms"))
        assertEquals("mail", VerifyIdCache.getVerifyId("email"))
    }
}
