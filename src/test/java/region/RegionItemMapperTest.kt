package region

import app.registry.ServiceRegistry
import app.user.IRegionService
import com.selralin.seller.business.user.service.IUserService
import geo.CountryCode
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import seller.AppCommonData
import seller.data.CountryBar
import seller.data.CountryElement
import seller.data.Seller
import seller.shop.CountryBarProvider
import servicelocator.ServiceProvider

/** buildRegionItems, as changeShopRegion calls it without countryElements: the country bar first, else the seller map. */
class RegionItemMapperTest {
    private val names = listOf(
        "com.selralin.seller.business.user.service.IUserService",
        "com.selralin.seller.business.user.service.region_change.ICountryBarProvider",
        "com.selralin.seller.business.user.service.IRegionService",
    )

    private companion object {
        var data: AppCommonData? = null
        var user: Any? = null

        /** IUserService's companion asks the registry for the service while the proxy is being made, so this answers it. */
        fun user(): Any = user ?: Proxy.newProxyInstance(RegionItemMapperTest::class.java.classLoader, arrayOf(IUserService::class.java)) { _, m, _ ->
            if (m.name == "getCachedCommonData" || m.name == "getCommonData") data else null
        }.also { user = it }
    }

    private fun bind(bar: CountryBar?, sellers: Map<String, Seller>?) {
        data = sellers?.let { AppCommonData(sellerMap = it) }
        ServiceRegistry.getInstance().factories[names[0]] = object : ServiceProvider { override val service: Any get() = user() }
        val region = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IRegionService::class.java)) { _, m, _ ->
            if (m.name == "getCurrentRegion") CountryCode.UnitedStates.instance else null
        }
        val services = listOf(user(), object : CountryBarProvider { override fun getCountryBar() = bar }, region)
        names.zip(services).forEach { (name, service) ->
            ServiceRegistry.getInstance().factories[name] = object : ServiceProvider { override val service: Any = service }
        }
    }

    @After
    fun unbind() {
        data = null
        names.forEach { ServiceRegistry.getInstance().factories.remove(it) }
    }

    @Test
    fun theCountryBarWinsThenTheSellerMapThenNothing() {
        val sellers = mapOf("a" to Seller(sellerId = "1", shopRegion = "US"), "b" to Seller(sellerId = "2", shopRegion = "DE"))
        val bar = CountryBar(
            "Regions",
            listOf(CountryElement(countryText = "Germany", active = true, tips = "t", sellerId = "2", shopRegion = "DE"))
        )

        bind(bar, sellers)
        val fromBar = buildRegionItems()!!.single()
        assertEquals(listOf("DE", "Germany", "t", "2"), listOf(fromBar.countryCode, fromBar.countryText, fromBar.countryTip, fromBar.sellerId))
        assertEquals(false, fromBar.isSelected)

        // An empty bar falls back to the sellers: the region is the text, the current one active.
        bind(CountryBar("Regions"), sellers)
        val fromSellers = buildRegionItems()!!
        assertEquals(listOf("US", "DE"), fromSellers.map { it.countryText })
        assertEquals(listOf(true, false), fromSellers.map { it.isActive })

        bind(null, null)
        assertNull(buildRegionItems())
    }
}
