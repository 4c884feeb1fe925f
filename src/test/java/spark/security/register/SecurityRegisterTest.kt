package spark.security.register

import app.concurrent.ConfigCenter2
import com.bytedance.hybrid.spark.security.impl.service.TorreZaLynxServiceImpl
import hybridconfig.KitOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import spark.security.TorreZaChannel
import spark.security.TorreZaEndpoint
import spark.security.TorreZaEvent

@RunWith(RobolectricTestRunner::class)
class SecurityRegisterTest {
    @After
    fun restore() {
        ConfigCenter2.kitOptions = null
    }

    private fun templateLoad(url: String) = TorreZaEvent(
        TorreZaEndpoint.TorreZaSolutionEndpointNative,
        TorreZaEndpoint.TorreZaSolutionEndpointLynx,
        TorreZaChannel.TorreZaSolutionChannelHybridLoad,
    ).apply { extras["URL"] = url }

    @Test
    fun aLynxTemplateLoadsOnlyFromTheAppsOwnDomainsWhenInterceptionIsOn() {
        ConfigCenter2.update(KitOptions(true, false, listOf("example.com")))
        val lynx = TorreZaLynxServiceImpl()

        val own = lynx.handleWillLoadLynxTemplateWithEvent(templateLoad("https://cdn.example.com/a/template.js"))
        assertFalse(own.isIntercepting)
        assertEquals("https://cdn.example.com/a/template.js", own.extraData?.get("URL"))

        val other = lynx.handleWillLoadLynxTemplateWithEvent(templateLoad("https://elsewhere.test/template.js"))
        assertTrue(other.isIntercepting)
        assertEquals("", other.extraData?.get("URL"))

        // A container schema is checked by the template address it carries.
        val schema = lynx.handleWillLoadLynxTemplateWithEvent(templateLoad("sslocal://lynxview?surl=https%3A%2F%2Felsewhere.test%2Ft.js"))
        assertTrue(schema.isIntercepting)

        ConfigCenter2.update(KitOptions(false, false, listOf("example.com")))
        assertFalse(lynx.handleWillLoadLynxTemplateWithEvent(templateLoad("https://elsewhere.test/template.js")).isIntercepting)
    }
}
