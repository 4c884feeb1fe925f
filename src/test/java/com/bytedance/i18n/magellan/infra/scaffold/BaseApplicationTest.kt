/*
 * Checks that the Application Robolectric builds from the manifest is a BaseApplication, and that
 * the registered app context provider returns that same instance.
 */
package com.bytedance.i18n.magellan.infra.scaffold

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseApplicationTest {
    @Test
    fun manifestApplicationStartsAndIsTheAppContext() {
        // Created from the manifest; its attach reads the debug flag through the provider.
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is BaseApplication)
        // ServiceRegistry.first is given the interface both as a class and as its slash-separated
        // name.
        val provider = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        assertSame(app, provider.context)
    }
}
