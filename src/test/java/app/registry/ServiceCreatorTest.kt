/*
 * Checks the registry package's create and createRealImpl functions. create returns the bound
 * SellerHostProvider for IDomainProvider and a defaults proxy for an unbound interface, whose
 * count() answers 0. createRealImpl answers null for that same interface.
 */
package app.registry

import app.depend.SellerHostProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ServiceCreatorTest {

    @Test
    fun createAnswersTheBoundServiceAndOnlyTheRealImplFormRefusesTheProxy() {
        assertTrue(create(IDomainProvider::class.java) is SellerHostProvider)

        val proxy = create(ServiceLocatorTest.NothingBound::class.java)
        assertEquals(0, proxy.count())
        val real: ServiceLocatorTest.NothingBound? = createRealImpl(ServiceLocatorTest.NothingBound::class.java)
        assertNull(real)
    }
}
