/*
 * Checks providers that read AppSettings.settings. The toggle and bitmap config give false and
 * ARGB_8888 until updates under "toggleA" and "bitmapConfig", and the stored values afterwards.
 * ModelProvider throws until "decodeSettings" is stored. The settings are shared, so the defaults
 * are checked before any update.
 */
package app.provider3

import android.graphics.Bitmap
import app.pipeline.service.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PipelineSettingsProvidersTest {
    @Test
    fun providersAnswerTheDefaultThenTheStoredUpdateAndAPartOnlyOnceStored() {
        assertEquals(false, ToggleProviderA())
        assertEquals(Bitmap.Config.ARGB_8888, BitmapConfigProvider())
        AppSettings.settings.update("toggleA", true)
        AppSettings.settings.update("bitmapConfig", Bitmap.Config.RGB_565)
        assertEquals(true, ToggleProviderA())
        assertEquals(Bitmap.Config.RGB_565, BitmapConfigProvider())

        assertEquals("image pipeline setting decodeSettings is not set",
            runCatching { ModelProvider() }.exceptionOrNull()?.message)
        // A single executor that runs each task in the caller's thread serves all five pools.
        val pools = object : DecodeSettings {
            override val sharedIoExecutor = java.util.concurrent.Executor { it.run() }
            override val ioBoundExecutor = sharedIoExecutor
            override val decodeExecutor = sharedIoExecutor
            override val backgroundExecutor = sharedIoExecutor
            override val lightWeightBackgroundExecutor = sharedIoExecutor
        }
        AppSettings.settings.update("decodeSettings", pools)
        // The stored object itself comes back, not a copy.
        assertSame(pools, ModelProvider())
    }
}
