/*
 * Signs users in and out through the account delegate, then checks the side effects on three
 * stores: the cached home JSON, the more-page store entry and the compliance toast flag.
 * cacheSellersData fills all three stores while a seller is signed in. Signing in uid 0 is what
 * these tests treat as a sign-out, and tearDown does it after every test so cached state does not
 * carry into the next one.
 */
package login.listener

import account.devicereg.ComplianceToastHelper
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.home.repo.HomeDataLocalSettings
import ixberex.MoreRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import user.UserInfo

/**
 * The auth status listeners that the registry's IAuthStatusListener set gives the account manager: a sign-out drops the
 * signed-in seller's cached home and more-page data and shows the compliance notice again; a sign-in keeps them.
 */
@RunWith(RobolectricTestRunner::class)
class SignOutListenersTest {
    private val accounts get() = AccountManager2.accountInfo as AccountDelegate
    private val home get() = SettingsManager2.obtain(HomeDataLocalSettings::class.java)

    @After
    fun tearDown() {
        // Runs even when an assertion failed, so the next test always starts from the same
        // signed-out state.
        accounts.signIn(UserInfo(uid = 0L))
    }

    private fun cacheSellersData() {
        home.setHomeDataJsonString("{\"cards\":[]}")
        MoreRepository.keva.storeString("more_keva", "{}")
        ComplianceToastHelper.getToastPrefs().edit().putBoolean("need_show", false).commit()
    }

    @Test
    fun aSignOutDropsTheSellersCachedPagesAndShowsTheComplianceNoticeAgain() {
        accounts.signIn(UserInfo(uid = 42L, name = "seller"))
        cacheSellersData()
        // The same uid signs in a second time after the caching, so the asserts below show that a
        // repeated sign-in by the same user leaves all three stores as they were.
        accounts.signIn(UserInfo(uid = 42L, name = "seller"))
        assertEquals("{\"cards\":[]}", home.getHomeDataJsonString())
        assertTrue(MoreRepository.keva.contains("more_keva"))
        // Read with a default of true, so false here means false was stored, not that the key is
        // missing.
        assertFalse(ComplianceToastHelper.getToastPrefs().getBoolean("need_show", true))

        accounts.signIn(UserInfo(uid = 0L))

        // Only inequality is checked: the home JSON must no longer be the cached value, whatever
        // it was reset to.
        assertFalse(home.getHomeDataJsonString() == "{\"cards\":[]}")
        assertFalse(MoreRepository.keva.contains("more_keva"))
        // Read with a default of false, so passing needs true to be stored again; merely removing
        // the key would fail this check.
        assertTrue(ComplianceToastHelper.getToastPrefs().getBoolean("need_show", false))
    }
}
