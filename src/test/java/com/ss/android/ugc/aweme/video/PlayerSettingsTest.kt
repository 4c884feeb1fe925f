package com.ss.android.ugc.aweme.video

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerSettingsTest {
    /** A log label keeps its first six characters, a null tag keeps the last one, and build hands out the one settings object. */
    @Test
    fun theBuilderTrimsTheLogLabelAndKeepsTheTagOnNull() {
        val builder = PlayerSettings.Builder().setTag("gallery").setTag(null)

        val settings = builder.setLogLabel("abcdefgh").build()

        assertEquals("abcdef", settings.logLabel)
        assertEquals("gallery", settings.tag)
        assertSame(settings, builder.setLogLabel("abc").build())
        assertEquals("abc", settings.logLabel)
    }
}
