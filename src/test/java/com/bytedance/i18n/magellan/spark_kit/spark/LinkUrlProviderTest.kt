/*
 * Checks that LinkUrlProvider's link base is built from the domain returned by the registered
 * IDomainProvider: the https scheme, that domain, then /link/ with one trailing slash.
 */
package com.bytedance.i18n.magellan.spark_kit.spark

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinkUrlProviderTest {

    @Test
    fun theLinkBaseIsAnHttpsAddressOnTheDomainEndingInOneSlash() {
        val domain = ServiceRegistry.first(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()
        assertEquals("https://$domain/link/", LinkUrlProvider.getLinkBaseUrl())
    }
}
