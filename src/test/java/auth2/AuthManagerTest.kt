/*
 * Checks that AuthManager's suspending login and logout return a result rather than staying
 * suspended, and that both report failure here, login with SIGN_IN_UNAVAILABLE.
 */
package auth2

import callback.SIGN_IN_UNAVAILABLE
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {
    /**
     * runBlocking lets the test call the suspend functions and wait for them on the test thread.
     */
    @Test
    fun loginAndLogoutResumeWithTheSignInAnswer() = runBlocking {
        val login = AuthManager.loginWithMobilePassword("+15550100", "secret", null, null)
        assertFalse(login.success)
        assertEquals(SIGN_IN_UNAVAILABLE, login.errorCode)

        // A reason text and an empty extra map; the answer must still come back unsuccessful.
        val logout = AuthManager.logout("user_logout", emptyMap())
        assertFalse(logout.success)
    }
}
