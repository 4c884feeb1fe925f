package com.selralin.seller.business.setting.setting

import app.global.AppHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The settings screen: it holds one settings page, also once it is recreated (as on a rotation). */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @Test
    fun aRecreatedScreenStillHoldsOneSettingsPage() {
        val app = RuntimeEnvironment.getApplication()
        // the page's view model listens on the app-scope event bus, and its rows' icons are drawee views
        AppHolder.init(app)
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        ShadowLooper.idleMainLooper()

        screen.recreate()
        ShadowLooper.idleMainLooper()

        assertEquals(1, screen.get().supportFragmentManager.fragments.filterIsInstance<SettingDynamicFragment>().size)
    }
}
