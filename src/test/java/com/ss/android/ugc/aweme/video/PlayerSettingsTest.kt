package com.ss.android.ugc.aweme.video

import com.ss.android.ugc.aweme.simkit.SimKit
import com.ss.android.ugc.aweme.simkit.config.builder.ObvaTiaBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayerSettingsTest {
    private val kitConfig = SimKit.get().config

    /** The started kit is process-wide (GalleryInitTaskTest reads the config the app gave it): leave it as found. */
    @After
    fun restoreKit() {
        SimKit.get().init(RuntimeEnvironment.getApplication(), kitConfig)
    }

    /** A log label keeps its first six characters, a null tag keeps the last one, and build hands out the one settings object. */
    @Test
    fun theBuilderTrimsTheLogLabelAndKeepsTheTagOnNull() {
        // The start's player kit (GalleryInitTask) reports only in test mode: outside it no label is kept.
        assertNull(PlayerSettings.Builder().setLogLabel("abcdefgh").build().logLabel)
        SimKit.get().init(RuntimeEnvironment.getApplication(), ObvaTiaBuilder().setDebugMode(true).build())
        val builder = PlayerSettings.Builder().setTag("gallery").setTag(null)

        val settings = builder.setLogLabel("abcdefgh").build()

        assertEquals("abcdef", settings.logLabel)
        assertEquals("gallery", settings.tag)
        assertSame(settings, builder.setLogLabel("abc").build())
        assertEquals("abc", settings.logLabel)
    }
}
