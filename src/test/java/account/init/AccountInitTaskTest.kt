package account.init

import com.bytedance.i18n.magellan.infra.account_wrapper.init.AccountInitTask
import api.hosts.HostProvider
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.ss.android.token.TokenManager
import org.junit.Assert.assertEquals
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

    /** The hosts that the task gives the token manager: the registered token domain providers' lists. */
    @Test
    fun theTokenHostsAreTheMainDomainAndTheShopDomains() {
        val hosts = ServiceRegistry.iterator<HostProvider>().asSequence().toList().flatMap { it.getHosts() }
        val mainDomain = ServiceRegistry.first<IDomainProvider>().getMainDomain()
        assertEquals(listOf(mainDomain, "shop-one.example", "shop-two.example"), hosts)
    }
}
