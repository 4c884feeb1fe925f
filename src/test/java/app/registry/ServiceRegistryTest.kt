/*
 * Covers ServiceRegistry's lookup forms: first by path, the reified first and firstOrNull,
 * getService, iterator, the joined ServiceLocator.provide form, and registerService. The instance
 * built for a bound name is the one every later form returns. Unbound names answer null or an
 * empty iterator, except first, which must throw IllegalStateException.
 */
package app.registry

import app.depend.SellerHostProvider
import app.intent.IntentExtras
import app.intent.NullIntentExtras
import com.bytedance.i18n.magellan.infra.localtest.api.ILocalTestServiceApi
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.tpsw.api.vk.IVKService
import com.bytedance.tpsw.bpea.vk.VKService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ServiceRegistryTest {

    @Test
    fun lookupByPathReturnsTheBoundImplementation() {
        val hosts = ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        )
        assertTrue(hosts is SellerHostProvider)
        // Built once and cached: every later lookup form answers the same instance.
        assertSame(hosts, ServiceRegistry.first<IDomainProvider>())
        assertSame(hosts, ServiceRegistry.getService(IDomainProvider::class.java))
        // The reified form finds IVKService's implementation without a path.
        assertTrue(ServiceRegistry.firstOrNull<IVKService>() is VKService)
    }

    @Test
    fun iteratorReturnsEachBoundImplementation() {
        val found = ServiceRegistry.iterator(IVKService::class.java, "com/bytedance/tpsw/api/vk/IVKService")
            .asSequence().toList()
        // Exactly one implementation is bound to this name.
        assertEquals(1, found.size)
        assertTrue(found[0] is VKService)
    }

    @Test
    fun unboundNameAnswersNullOrFails() {
        assertNull(ServiceRegistry.firstOrNull(Runnable::class.java, "com/example/INothingBound"))
        assertNull(ServiceRegistry.getService(Runnable::class.java))
        assertTrue(!ServiceRegistry.iterator(Runnable::class.java, "com/example/INothingBound").hasNext())
        // The AssertionError thrown inside try is not an IllegalStateException, so the catch
        // cannot swallow it when first() returns normally.
        try {
            ServiceRegistry.first(Runnable::class.java, "com/example/INothingBound")
            throw AssertionError("first() must fail for an unbound name")
        } catch (expected: IllegalStateException) {
        }
    }

    /**
     * Marker interface with no binding, so only the run-time registration below can answer it.
     */
    interface Registered

    @Test
    fun joinedCallerFormsAnswerTheBoundImplementation() {
        val path = "com/bytedance/i18n/magellan/infra/localtest/api/ILocalTestServiceApi"
        // The path names ILocalTestServiceApi, yet the bound object is a NullIntentExtras, and
        // looking the same path up as IntentExtras returns the same instance.
        val local = ServiceLocator.provide(ILocalTestServiceApi::class.java, path)
        assertTrue(local is NullIntentExtras)
        assertSame(local, ServiceRegistry.first(IntentExtras::class.java, path))
        assertNull(local.getEnterChatRoomOverride())

        // A service registered from outside answers its name before the table does.
        val registered = object : Registered {}
        // Checked before registering, so the later answer can only come from registerService.
        assertNull(ServiceRegistry.firstOrNull(Registered::class.java))
        ServiceRegistry.registerService(Registered::class.java, registered)
        assertSame(registered, ServiceRegistry.getServiceImplementation(Registered::class.java))
    }
}
