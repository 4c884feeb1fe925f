/*
 * Checks that AccountManager2.isLoggedIn follows sign-ins made on its account delegate after
 * refresh, with uid 0 read as signed out. The hasLogin of authStatusFlow's current value follows
 * them too.
 */
package auth2

import com.bytedance.sdk.account.impl.AccountDelegate
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import user.UserInfo

@RunWith(RobolectricTestRunner::class)
class AccountManager2Test {
    /** The splash asks isLoggedIn whether to go home: a sign-in after the session's start counts. */
    @Test
    fun aSignInAndASignOutAfterTheSessionStartsChangeWhetherTheUserIsLoggedIn() {
        // The cast throws unless accountInfo is an AccountDelegate.
        val account = AccountManager2.accountInfo as AccountDelegate
        account.signIn(UserInfo(uid = 0L))
        // Refreshed after a uid 0 sign-in, so the checks below start from signed out whatever
        // earlier tests left.
        AccountManager2.refresh()
        assertFalse(AccountManager2.isLoggedIn)

        // No refresh between here and the assertions: the sign-in alone changes isLoggedIn.
        account.signIn(UserInfo(uid = 42L, name = "seller"))
        assertTrue(AccountManager2.isLoggedIn)
        assertTrue(AccountManager2.authStatusFlow.value.hasLogin)

        account.signIn(UserInfo(uid = 0L))
        assertFalse(AccountManager2.isLoggedIn)
    }
}
