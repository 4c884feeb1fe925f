/*
 * Checks which listeners ServiceRegistry binds to the auth status listener service, and that a
 * sign-out reaches the shop region through them. setUp puts an app context provider into the
 * registry's factories under contextKey before each test, and tearDown takes it out.
 */
package auth2

import app.datetime.ShopRegionHolder
import app.depend.AppInfoProvider
import app.login2.AuthStatusListener
import app.registry.ServiceRegistry
import com.bytedance.sdk.account.impl.AccountDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servicelocator.ServiceProvider
import user.UserInfo

@RunWith(RobolectricTestRunner::class)
class AuthStatusListenersTest {
    /**
     * Key under which the registry's factories map looks the context provider up.
     */
    private val contextKey = "com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider"
    /**
     * The service path given to ServiceRegistry.iterator to list the bound listeners.
     */
    private val listenerPath = "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthStatusListener"

    @Before
    fun setUp() {
        ServiceRegistry.getInstance().factories[contextKey] = object : ServiceProvider {
            // A val initialised once, so every lookup through this provider gets the same
            // AppInfoProvider.
            override val service: Any = AppInfoProvider()
        }
    }

    @After
    fun tearDown() {
        // Removed so tests after this class find the factories as they were before setUp.
        ServiceRegistry.getInstance().factories.remove(contextKey)
    }

    @Test
    fun theIteratorLookupGivesEachBoundListener() {
        // Each element is a listener instance; mapping to its class and taking a set makes the
        // check ignore order and repeats.
        val bound = ServiceRegistry.iterator(AuthStatusListener::class.java, listenerPath)
            .asSequence().map { it.javaClass }.toSet()
        // Exactly these eight classes: a listener bound or unbound anywhere in the build changes
        // this set.
        assertEquals(
            setOf(account.devicereg.AuthStatusDelegate::class.java, sandbox2.AuthStatusListener::class.java, app.jalsavan.JalsaVanAuthObserver::class.java, setting.SettingDataManager::class.java,
                region.impl.LoginStatusListener::class.java, login.listener.LoginStatusListener::class.java, app.home.hooks.AuthStatusListener::class.java,
                account.devicereg.AuthStatusListener::class.java),
            bound
        )
    }

    @Test
    fun aSignOutMarksTheShopRegionInvalidThroughTheBoundSandboxListener() {
        // The region starts marked valid, so the later false can only come from the sign-out.
        ShopRegionHolder.updateShopRegion("GB", true)
        AccountManager2.refresh()
        val account = AccountManager2.accountInfo as AccountDelegate
        // A nonzero uid signs in and leaves the region valid.
        account.signIn(UserInfo(uid = 42L, name = "seller"))
        assertTrue(ShopRegionHolder.isValid())

        // A uid 0 sign-in signs out: the region turns invalid but keeps its value.
        account.signIn(UserInfo(uid = 0L))
        assertFalse(ShopRegionHolder.isValid())
        assertEquals("GB", ShopRegionHolder.getShopRegion())
    }
}
