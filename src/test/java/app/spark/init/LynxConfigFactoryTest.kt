/*
 * Checks that building the Lynx config sets the Lynx env's debug flag from a support config bound
 * in the service registry under the local-test key. It also checks that an env started with that
 * config serves i18n text through the Starling provider. localTest replaces the registry factory
 * before each build, and unbind removes it after each test so the binding does not carry over into
 * later tests.
 */
package app.spark.init

import app.registry.ServiceRegistry
import app.support.DefaultSupportConfig
import app.support.SupportConfig
import lynx.runtime.LynxEnvManager
import com.zenlafen.tasm.LynxEnv
import app.lynx.starling.LynxStarlingGeckoResourceProvider
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servicelocator.ServiceProvider

@RunWith(RobolectricTestRunner::class)
class LynxConfigFactoryTest {
    private val localTestDepend = "com.bytedance.i18n.magellan.spark_kit.depend.ISparkLocalTestDepend"

    @After
    fun unbind() {
        ServiceRegistry.getInstance().factories.remove(localTestDepend)
    }

    private fun localTest(enabled: Boolean) {
        // Delegates every member to DefaultSupportConfig and overrides only isEnabled.
        val config: SupportConfig = object : SupportConfig by DefaultSupportConfig() {
            override val isEnabled = enabled
        }
        ServiceRegistry.getInstance().factories[localTestDepend] = object : ServiceProvider {
            override val service: Any = config
        }
    }

    @Test
    fun lynxDebugModeFollowsTheLocalTestSwitchAndPropsSettersAreNotChecked() {
        localTest(true)
        val config = createLynxConfig()
        assertTrue(LynxEnvManager.isDebug)
        assertFalse(config.isCheckPropsSetter)

        // Rebinding with false and building again has to clear the flag, so the flag is set on
        // every build and not only on the first.
        localTest(false)
        createLynxConfig()
        assertFalse(LynxEnvManager.isDebug)
    }

    @Test
    fun theLynxEnvStartedWithTheConfigServesI18nTextThroughTheStarlingProvider() {
        // Binding false before initialize keeps this env out of debug mode.
        localTest(false)
        LynxEnvManager.initialize(createLynxConfig())
        assertTrue(LynxEnvManager.isReady)
        assertTrue(LynxEnv.inst().getResourceProvider("I18N_TEXT") is LynxStarlingGeckoResourceProvider)
    }
}
