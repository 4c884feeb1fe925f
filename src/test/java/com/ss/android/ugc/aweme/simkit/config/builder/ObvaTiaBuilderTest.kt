/*
 * Sets an ObvaTiaBuilder and its app and player sub-builders in one chained call, then checks what
 * the built config reports. Each sub-builder's build() returns the parent builder, which lets the
 * chain switch builders midway. The second test changes the builder after build and expects the
 * existing config to follow. The config therefore reads the builder on each call rather than
 * keeping a copy.
 */
package com.ss.android.ugc.aweme.simkit.config.builder

import com.ss.android.ugc.aweme.simkit.MediaBoxProviderKt
import com.ss.android.ugc.aweme.simkit.SimKit
import com.ss.android.ugc.aweme.video.preload.PreloadChecker
import com.ss.android.ugc.playerkit.model.VideoFactoryConfig
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObvaTiaBuilderTest {
    /**
     * As the first test's assertions show, setPriority(34) comes out as appId, setUrl as appName,
     * setName as channel and setPath as versionName.
     */
    private fun builder() = ObvaTiaBuilder()
        .setPlayerType(PlayerType.TTPlayer)
        .setDebugMode(true)
        .appConfigBuilder.setPriority(34)
        .setUrl("seller")
        .setName("googleplay")
        .setEnabled(true)
        .setPath("1.2.3")
        .build()
        .playerConfigBuilder.setStartPosition(1)
        .setOffset(2)
        .build()

    /** The kit's config answers what the gallery's player service sets on the builder and its sub-builders. */
    @Test
    fun theBuiltConfigAnswersTheBuildersSettings() {
        val config = builder().build()

        val app = config.appConfig
        assertEquals("seller", app.appName)
        assertEquals("googleplay", app.channel)
        assertEquals("1.2.3", app.versionName)
        assertEquals(34, app.appId)
        assertTrue(app.isDebug)
        // TTPlayer reports player type 2 here, while ExoPlayer in the second test reports 0.
        assertEquals(2, config.globalConfig.playerType)
        assertTrue(config.preloaderExperiment.preloadSettings.enabled)
        assertEquals(PreloadChecker.PreloaderType.MediaLoader, config.preloaderExperiment.preloaderType)
        assertEquals(1, config.preloaderExperiment.debugLevel)

        // Built for the TT engine with both flags false; the resulting int options are then read
        // by key.
        val options = config.simPlayerConfig.createVideoFactoryConfig(VideoFactoryConfig.EngineType.TT, false, false)
        assertEquals(1, options.intOptions.get(17))
        assertEquals(2, options.intOptions.get(16))
        assertEquals(1, options.intOptions.get(15))
        assertEquals(1, options.intOptions.get(6))
    }

    /** The built config reads the builder on each call, and asks the kit that the registry binds about its cache. */
    @Test
    fun aLaterSettingReachesTheBuiltConfigAndCacheQuestionsGoToTheKit() {
        val builder = builder()
        val config = builder.build()

        // Changed after build(): the config built above must reflect both changes.
        builder.setDebugMode(false).setPlayerType(PlayerType.ExoPlayer)

        assertFalse(config.appConfig.isDebug)
        assertEquals(0, config.globalConfig.playerType)
        // With ExoPlayer the preloader type becomes VideoCache, where TTPlayer gave MediaLoader.
        assertEquals(PreloadChecker.PreloaderType.VideoCache, config.preloaderExperiment.preloaderType)
        assertSame(SimKit.get(), MediaBoxProviderKt.getMediaBox())
        assertFalse(config.simPlayerConfig.isCachedOnly(PlayerConfig()))
    }
}
