/*
 * Checks the string map that the registry's IHybridMonitorContext service builds from the
 * signed-in account and the stored seller data. The test signs a user in through the account
 * delegate, refreshes the account manager and stores common data tagged with the same account id.
 * It then looks the service up and reads its context. signOut signs in a zero uid, clears the
 * common data and drains the main looper, so the next test starts without a seller.
 */
package com.bytedance.i18n.magellan.spark_kit.spark

import account.model2.CommonDataWithAccountId
import android.os.Looper
import app.launcher.CommonDataStore
import app.registry.ServiceRegistry
import auth2.AccountManager2
import com.bytedance.i18n.magellan.spark_kit.service.IHybridMonitorContext
import com.bytedance.sdk.account.impl.AccountDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import orbu.state.ShopStatus
import seller.AppCommonData
import seller.data.Seller
import user.UserInfo

@RunWith(RobolectricTestRunner::class)
class HybridMonitorContextTest {

    @After
    fun signOut() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        CommonDataStore.setCommonData(null)
        // Idling the main looper lets any work posted by the sign-out and the data clear run
        // before the next test begins.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The context that EventLogger hands each hybrid page view's monitor, looked up as it looks it up. */
    @Test
    fun aPagesMonitorContextCarriesTheSignedInSellersShopLanguageAndLoginState() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        AccountManager2.refresh()
        val seller = Seller(sellerId = "7001", shopId = "90001", sellingCountry = "GB", businessType = 2, sellerType = 1,
            regionCode = "GB", shopStatus = ShopStatus.SHOP_ACTIVE)
        // Tagged with account id 42, the same uid signed in above.
        CommonDataStore.setCommonData(CommonDataWithAccountId(42L, AppCommonData(seller = seller)))

        val context = ServiceRegistry.first(
            IHybridMonitorContext::class.java, "com/bytedance/i18n/magellan/spark_kit/service/IHybridMonitorContext"
        ).context

        // Every value is read back and compared as a string, including ids, flags and codes.
        assertEquals("7001", context["seller_id"])
        assertEquals("90001", context["shop_id"])
        assertEquals("GB", context["selling_country"])
        assertEquals("GB", context["region_code"])
        // Enum and numeric seller fields come back as words: SHOP_ACTIVE reads active, business
        // type 2 reads corporation and seller type 1 reads cross_border.
        assertEquals("active", context["seller_status"])
        assertEquals("corporation", context["business_type"])
        assertEquals("cross_border", context["seller_type"])
        assertEquals("en", context["sys_language"])
        // The login state is the string true, not a boolean.
        assertEquals("true", context["is_login"])
    }
}
