/*
 * Checks that an AbsActivity subclass's configurator takes effect by onCreate. LightBarActivity
 * registers a PrimaryConfig with light mode on. After only create(), the window's insets
 * controller must report light status bars.
 */
package com.bytedance.i18n.android.magellan.basecomponent.ui

import activityconfig.ModuleConfigRegistry
import activityscope.ModuleScope
import androidx.core.view.WindowInsetsControllerCompat
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pageconfig.PrimaryConfig

@RunWith(RobolectricTestRunner::class)
class AbsActivityConfigTest {
    class LightBarActivity : AbsActivity() {
        override val configurator: (ModuleConfigRegistry<ModuleScope>) -> Unit = { registry ->
            registry.register { PrimaryConfig().apply { setLightMode(true) } }
        }
    }

    @Test
    fun configuratorSetsLightStatusBarOnCreate() {
        // Only create() is driven, so the light bars must already be applied during onCreate, not
        // at a later lifecycle step.
        val activity = Robolectric.buildActivity(LightBarActivity::class.java).create().get()
        assertTrue(WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars)
    }
}
