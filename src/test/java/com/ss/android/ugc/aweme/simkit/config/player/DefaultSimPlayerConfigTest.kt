/*
 * Checks how DefaultSimPlayerConfig picks between a video model's primary and fallback
 * PlayerConfig, and which player type number each PlayerType gives.
 */
package com.ss.android.ugc.aweme.simkit.config.player

import com.ss.android.ugc.aweme.simkit.config.builder.PlayerType
import com.ss.android.ugc.playerkit.model.VideoFactoryConfig
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig
import com.ss.android.ugc.playerkit.simapicommon.model.VideoModel2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultSimPlayerConfigTest {
    /**
     * Built with TTPlayer; the tests create separate instances where another type is needed.
     */
    private val config = DefaultSimPlayerConfig(PlayerType.TTPlayer)

    /** The primary source plays when it and the engine are supported; else the fallback; no model, no source. */
    @Test
    fun selectPlayerConfigFallsBackWhenThePrimaryCannotPlay() {
        val primary = PlayerConfig()
        val fallback = PlayerConfig()
        val engine = VideoFactoryConfig.EngineType.TT

        assertSame(primary, config.selectPlayerConfig(VideoModel2(primary, fallback), engine))
        // A null engine rules out the primary, so the fallback is returned even though the primary
        // is present.
        assertSame(fallback, config.selectPlayerConfig(VideoModel2(primary, fallback), null))
        assertSame(fallback, config.selectPlayerConfig(VideoModel2(null, fallback), engine))
        // A null model yields null rather than throwing.
        assertNull(config.selectPlayerConfig(null, engine))
    }

    /** Only ExoPlayer is player type 1; TTPlayer and an unset type are 0. */
    @Test
    fun playerTypeIsOneOnlyForExoPlayer() {
        assertEquals(1, DefaultSimPlayerConfig(PlayerType.ExoPlayer).playerType)
        assertEquals(0, config.playerType)
        assertEquals(0, DefaultSimPlayerConfig().playerType)
    }
}
