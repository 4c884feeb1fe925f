/*
 * Checks how an ApiResponse's extra data updates the shop region holder and how a failed login
 * response becomes an AccountLoginResult.
 */
package account.login2

import account.login.AccountLoginResult
import app.account.model.ApiResponse
import app.datetime.ShopRegionHolder
import app.global.AppHolder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShopRegionTest {
    @Before
    fun setUp() {
        AppHolder.init(RuntimeEnvironment.getApplication())
    }

    /**
     * Builds a response with error code 0 and the given JSON as extraData, the field both tests
     * read.
     */
    private fun response(success: Boolean, json: String) = ApiResponse(success, 0).apply { extraData = JSONObject(json) }

    @Test
    fun passportShopRegionUpdatesTheHolder() {
        // The call returns the raw value while the holder keeps it upper-cased: gb comes back as
        // gb and is held as GB.
        assertEquals("gb", response(true, """{"shop_region":"gb"}""").syncPassportShopRegion())
        assertEquals("GB", ShopRegionHolder.getShopRegion())
        assertTrue(ShopRegionHolder.isValid())

        response(true, """{"shop_region":"zz"}""").syncPassportShopRegion()
        assertEquals("zz", ShopRegionHolder.getShopRegion())
        // zz is held as given, not upper-cased like gb, and isValid turns false.
        assertFalse(ShopRegionHolder.isValid())
    }

    @Test
    fun failedLoginCarriesTheServerError() {
        val resp = response(false, "{}").apply { errorCode = 1009; message = "wrong password" }
        val result = AccountLoginResult.fromLoginResponse(resp)
        assertFalse(result.isSuccess)
        assertNull(result.account)
        assertEquals(1009, result.error?.code)
        assertEquals("wrong password", result.error?.msg)
    }
}
