package app.registry

import app.depend.SellerHostProvider
import com.bytedance.android.starship.engine.reasoning.IStarShipInit
import com.bytedance.android.starship.engine.reasoning.StarshipInitEmptyService
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ServiceLocatorTest {

    interface NothingBound {
        fun count(): Int
        fun enabled(): Boolean
        fun name(): String?
    }

    @Test
    fun instanceFormAnswersTheRegistrysBoundImplementation() {
        val hosts = ServiceLocator.getInstance().getService(IDomainProvider::class.java)
        assertTrue(hosts is SellerHostProvider)
        assertSame(hosts, ServiceRegistry.first(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"))
        assertSame(hosts, ServiceLocator.instance().get(IDomainProvider::class.java))
        assertTrue(ServiceLocator.get().getServices(IDomainProvider::class.java).single() is SellerHostProvider)
    }

    @Test
    fun unboundTypeFallsBackToItsDowngradeImplThenToADefaultsProxy() {
        assertTrue(ServiceLocator.registry().resolve(IStarShipInit::class.java) is StarshipInitEmptyService)

        val proxy = ServiceLocator.getInstance().getService(NothingBound::class.java)
        assertEquals(0, proxy.count())
        assertFalse(proxy.enabled())
        assertNull(proxy.name())
        // The real-impl form takes neither fallback.
        assertNull(ServiceLocator.getInstance().getRealImpl(NothingBound::class.java))
        assertTrue(ServiceLocator.getInstance().getAllServices(NothingBound::class.java).isEmpty())
    }
}
