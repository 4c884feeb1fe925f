package region.impl

import app.registry.ServiceRegistry
import channel2.UpdateListener
import com.bytedance.lanvera.GeckoEnvironment
import com.bytedance.lanvera.model.UpdatePackage
import app.user.ShopStatusListener
import gecko.ILanroVanClientManager
import orbu.state.ShopStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A change of the shop's status restarts the offline package updates through the bound listener. */
@RunWith(RobolectricTestRunner::class)
class GeckoShopStatusListenerTest {
    @Test
    fun aShopStatusChangeResumesPausedPackageUpdates() {
        // No sign-in before: a change polls nothing.
        GeckoShopStatusListener.pendingRefresh = false
        val client = ServiceRegistry.first(
            ILanroVanClientManager::class.java,
            "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoUpdateClientManager"
        )
        val checks = mutableListOf<Throwable?>()
        val listener = object : UpdateListener() {
            override fun onUpdateFailed(updatePackage: UpdatePackage?, throwable: Throwable?) {
                checks += throwable
            }
        }
        GeckoEnvironment.registerListener(listener)
        client.pauseUpdates()
        client.updateAll()
        assertEquals(0, checks.size)

        // The shop status listeners as UserService tells them of a change.
        ServiceRegistry.iterator(ShopStatusListener::class.java, "com/selralin/seller/business/user/service/IShopStatusListener")
            .forEach { it.onShopStatusChanged(ShopStatus.SHOP_ACTIVE, null) }
        client.updateAll()
        // (the start's own refreshes of the resumed client, on each foreground, may check too)
        assertTrue(checks.isNotEmpty())
        GeckoEnvironment.unregisterListener(listener)
    }
}
