package account.init

import com.bytedance.i18n.magellan.infra.account_wrapper.init.AccountInitTask
import com.ss.android.token.TokenManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account init task, run as the start runs it: verification set up, then the token manager started. */
@RunWith(RobolectricTestRunner::class)
class AccountInitTaskTest {
    @Test
    fun runSetsUpVerificationAndStartsTheTokenManager() {
        AccountInitTask().run()
        assertTrue(AccountInitTask.isInitialized)
        assertTrue(TokenManager.isInitialized())
    }
}
