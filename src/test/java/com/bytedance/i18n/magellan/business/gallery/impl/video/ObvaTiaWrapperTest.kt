/*
 * Checks that the wrapper passes through, by identity, the app and common configs of the config it
 * wraps. It also checks that the wrapper reports the kit's defaults as disabled even though the
 * wrapped config answers false. The wrapped config is a dynamic proxy over the interface, so no
 * real config object is needed.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.video

import com.ss.android.ugc.aweme.simkit.IObvaTia
import com.ss.android.ugc.aweme.simkit.config.common.DefaultAppConfig
import com.ss.android.ugc.aweme.simkit.config.common.DefaultCommonConfig
import java.lang.reflect.Proxy
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObvaTiaWrapperTest {
    /** The gallery's player config answers the built config's parts, but always turns the kit's defaults off. */
    @Test
    fun theWrapperForwardsTheConfigAndDisablesTheDefaults() {
        val appConfig = DefaultAppConfig()
        val commonConfig = DefaultCommonConfig()
        // The proxy dispatches on the method name alone; any other method answers null, which
        // makes the proxy throw if that method has a primitive return type.
        val built = Proxy.newProxyInstance(IObvaTia::class.java.classLoader, arrayOf(IObvaTia::class.java)) { _, method, _ ->
            when (method.name) {
                "getAppConfig" -> appConfig
                "getCommonConfig" -> commonConfig
                "isDefaultDisabled" -> false
                else -> null
            }
        } as IObvaTia

        val wrapper = ObvaTiaWrapper(built)

        assertSame(appConfig, wrapper.getAppConfig())
        assertSame(commonConfig, wrapper.getCommonConfig())
        assertTrue(wrapper.isDefaultDisabled())
    }
}
