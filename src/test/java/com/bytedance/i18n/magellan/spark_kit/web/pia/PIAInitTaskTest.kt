package com.bytedance.i18n.magellan.spark_kit.web.pia

import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import config.KitConfigBuilder
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pia.core.PiaCore
import runtime.PiaRuntime

/** The startup's PIA task: the app's hybrid kit is registered with the PIA runtime, in the app's context. */
@RunWith(RobolectricTestRunner::class)
class PIAInitTaskTest {
    @Test
    fun theTaskRegistersTheHybridKitWithPia() {
        val app = RuntimeEnvironment.getApplication()
        BaseApplication.instance = app

        PIAInitTask().run()

        assertSame(app, KitConfigBuilder.applicationContext)
        val kit = PiaRuntime.registry!!.get("HybridKit")!!
        // the kit hands PIA the methods registered with PiaCore
        assertSame(PiaCore.registeredMethods, kit.methodProvider!!.create())
        assertNotNull(kit.resourceLoaderProvider)
        // a resource loader needs a page's resource context
        assertTrue(kit.resourceLoaderProvider!!.create("not a context") == null)
    }
}
