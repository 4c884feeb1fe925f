/*
 * Runs the main-process push init action, then reads the request parameters held by the PushSdk
 * config's common params, which must be a PushHandler. The expected values come from
 * ServiceRegistry lookups whose paths share one prefix. The region is the shop region, or the
 * plain region parameter when the shop region is blank. The language is the language parameter.
 */
package app.push5

import app.common.LanguageParam
import app.common.RegionParam
import app.common.ShopRegionParam
import app.push2.PushHandler
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.push.MainProcessPushInitAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pushsdk.PushSdk

/** The push init task starts the push SDK with the bound common parameters: the seller's region and language. */
@RunWith(RobolectricTestRunner::class)
class RequestParamProviderTest {
    /**
     * Shared prefix of the registry paths for the common-parameter services; each lookup appends
     * its interface name.
     */
    private val services = "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/"

    @Test
    fun pushStartsWithTheSellersRegionAndLanguage() {
        MainProcessPushInitAction().run()

        // A config whose common params are not a PushHandler, or a null config, makes this cast
        // throw and fails the test.
        val params = (PushSdk.get().config?.commonParams as PushHandler).getRequestParams()
        val shopRegion = ServiceRegistry.first(ShopRegionParam::class.java, services + "IShopRegionParam").get()
        // ifBlank falls back to the region parameter when the shop region is empty or whitespace
        // only.
        val region = shopRegion.ifBlank { ServiceRegistry.first(RegionParam::class.java, services + "IRegionParam").get() }
        assertEquals(region, params["app_region"])
        assertEquals(ServiceRegistry.first(LanguageParam::class.java, services + "ILanguageParam").get(), params["app_language"])
        // The system locale's country, upper case.
        assertEquals("US", params["country"])
    }
}
