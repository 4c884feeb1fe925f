/*
 * Checks that the kit's init params, built by calling the app module's factory through reflection,
 * hold the same values the test reads on its own from the registry services, the display metrics
 * and the language manager. Each expected value is fetched separately and compared key by key, so
 * renaming a key or filling it from another source fails the test.
 */
package app.spark.init

import app.common.LocaleParam
import app.datetime.ContextualInfoProvider
import app.hybrid.kit.KitInitParams
import app.language.LanguageManager
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KitParamsFactoryTest {
    /** The params as SparkHolder builds them (createKitParams is internal to the app's module). */
    private fun createKitParams() =
        Class.forName("app.spark.init.KitParamsFactoryKt").getMethod("createKitParams").invoke(null) as KitInitParams

    /** The kit's base params carry the app's, device's, region's and language's values. */
    @Test
    fun kitParamsCarryTheAppsDeviceRegionAndLanguageValues() {
        val app = ServiceRegistry.first<IAppContextProvider>("com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
        // The region is loaded with the app provider's context, so the app provider has to be
        // fetched first.
        val region = ServiceRegistry.first<ContextualInfoProvider>("com/bytedance/i18n/magellan/infra/region/api/IRegionManager")
            .loadValue(app.context)
        val metrics = app.context.resources.displayMetrics

        val params = createKitParams()

        assertEquals(region, params.region)
        assertEquals(region, params["region"])
        assertEquals("android", params["os"])
        assertEquals(app.versionName, params["appVersion"])
        assertEquals(app.aid, params["aid"])
        // deviceId is only compared with the params' own did field, which proves the two agree but
        // not which value the device has.
        assertEquals(params.did, params["deviceId"])
        // Width in dp is pixels divided by density, then rounded: 1080 px at density 2.625 gives
        // 411.43, so 411.
        assertEquals(Math.round(metrics.widthPixels / metrics.density), params["screenWidthDp"])
        assertEquals(LanguageManager.locale.language, params["language"])
        assertEquals(LanguageManager.getCurrentLanguageTag(), params["appLanguage"])
        // One locale value from the locale service has to match both appLocale and locale.
        val locale = ServiceRegistry.first<LocaleParam>("com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILocaleParam").get()
        assertEquals(locale, params["appLocale"])
        assertEquals(locale, params["locale"])
    }
}
