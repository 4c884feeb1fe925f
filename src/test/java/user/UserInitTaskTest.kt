/*
 * Tests UserInitTask.refreshGeckoUpdates with the three services it reads bound in the registry by
 * name. A proxy auth manager's status flow holds the login flag, a proxy user service's common
 * data holds the shop status, and a fake package manager records each call. refresh binds all
 * three, runs the task once and returns the recorded calls in order; the tests expect either clear
 * then update, or nothing.
 */
package user

import app.login2.AuthInfoManager
import app.registry.ServiceRegistry
import auth2.AuthStatus
import com.selralin.seller.business.user.impl.init.UserInitTask
import com.selralin.seller.business.user.service.IUserService
import gecko.ILanroVanClientManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import orbu.state.ShopStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import seller.AppCommonData
import seller.data.Seller
import servicelocator.ServiceProvider

/** UserInitTask's refresh of the offline packages: what it clears and re-fetches by login and shop state. */
class UserInitTaskTest {
    /**
     * Registry keys under which the task looks up each service; unbind removes all three after
     * each test.
     */
    private val auth = "com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IAuthInfoManager"
    private val user = "com.selralin.seller.business.user.service.IUserService"
    private val gecko = "com.bytedance.i18n.magellan.infra.geckox.service.IGeckoUpdateClientManager"
    /**
     * Shared by the fake package manager, which appends to it, and refresh, which clears it first.
     */
    private val calls = mutableListOf<String>()

    /**
     * Removing the factories keeps these fakes from reaching later tests that use the same
     * registry.
     */
    @After
    fun unbind() = listOf(auth, user, gecko).forEach { ServiceRegistry.getInstance().factories.remove(it) }

    /**
     * The provider makes its service on first use and then keeps it, so every lookup within one
     * refresh gets the same instance; rebinding replaces the provider, so each refresh gets fresh
     * fakes.
     */
    private fun bind(name: String, make: () -> Any) {
        var made: Any? = null
        ServiceRegistry.getInstance().factories[name] = object : ServiceProvider {
            override val service: Any get() = made ?: make().also { made = it }
        }
    }

    /**
     * Each proxy answers only the one method the task needs here, and returns null for any other.
     */
    private fun refresh(loggedIn: Boolean, shopStatus: ShopStatus?): List<String> {
        calls.clear()
        // A StateFlow that already holds the status, so the task reads the login flag without
        // waiting.
        val status = MutableStateFlow(AuthStatus(loggedIn, null, null, null))
        bind(auth) {
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthInfoManager::class.java)) { _, m, _ ->
                if (m.name == "getAuthStatusFlow") status else null
            }
        }
        bind(user) {
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUserService::class.java)) { _, m, _ ->
                if (m.name == "getCommonData") AppCommonData(seller = Seller(shopStatus = shopStatus)) else null
            }
        }
        bind(gecko) {
            object : ILanroVanClientManager {
                override fun clearLocalCache() { calls += "clear" }
                override fun updateAll() { calls += "update" }
                override fun pauseUpdates() { calls += "pause" }
                override fun resumeUpdates() { calls += "resume" }
            }
        }
        // Runs the refresh synchronously; every recorded call happens before it returns.
        UserInitTask().refreshGeckoUpdates()
        // A copy, so the next refresh clearing calls does not change a list already returned.
        return calls.toList()
    }

    @Test
    fun loggedOutClearsAndRefetches() {
        assertEquals(listOf("clear", "update"), refresh(loggedIn = false, shopStatus = null))
    }

    @Test
    fun newShopClearsAndRefetches() {
        assertEquals(listOf("clear", "update"), refresh(loggedIn = true, shopStatus = ShopStatus.SHOP_NEW_CREATE))
    }

    @Test
    fun activeShopKeepsItsPackages() {
        assertEquals(emptyList<String>(), refresh(loggedIn = true, shopStatus = ShopStatus.SHOP_ACTIVE))
        // A null shop status acts like an active shop: the packages are neither cleared nor
        // fetched.
        assertEquals(emptyList<String>(), refresh(loggedIn = true, shopStatus = null))
    }
}
