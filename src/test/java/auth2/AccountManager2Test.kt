package auth2

import app.depend.AppInfoProvider
import app.login2.AuthStatusListener
import app.registry.ServiceRegistry
import com.bytedance.sdk.account.impl.AccountDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import servicelocator.ServiceProvider
import user.UserInfo

@RunWith(RobolectricTestRunner::class)
class AccountManager2Test {
    private val heard = mutableListOf<AuthStatus>()
    private val listenerKey = "com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IAuthStatusListener"
    private val listener = object : AuthStatusListener {
        override fun onAuthStatusChanged(authStatus: AuthStatus) {
            heard += authStatus
        }
    }
    private val contextKey = "com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider"

    @Before
    fun setUp() {
        // The app context provider the account SDK is started with.
        ServiceRegistry.getInstance().factories[contextKey] = object : ServiceProvider {
            override val service: Any = AppInfoProvider()
        }
        // Beside the listeners the table binds.
        ServiceRegistry.all(AuthStatusListener::class.java, listenerKey).add(listener)
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        ServiceRegistry.all(AuthStatusListener::class.java, listenerKey).remove(listener)
        ServiceRegistry.getInstance().factories.remove(contextKey)
    }

    @Test
    fun refreshPublishesLoggedOutAndAnAccountEventReplacesTheStatus() {
        AccountManager2.refresh()
        val loggedOut = AccountManager2.authStatusFlow.value
        assertFalse(loggedOut.isInitialValue)
        assertFalse(loggedOut.hasLogin)
        assertNull(loggedOut.account)
        assertFalse(AccountManager2.isLoggedIn)

        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        val signedIn = AccountManager2.authStatusFlow.value
        assertTrue(signedIn.hasLogin)
        assertEquals(42L, signedIn.account?.uid)
        assertEquals(AccountDelegate.LOGIN, signedIn.accountEvent?.type)
        assertEquals(listOf(signedIn), heard)
        assertSame(signedIn, ServiceRegistry.first(
            app.login2.AuthInfoManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
        ).authStatusFlow.value)
    }
}
