/*
 * Tests GalleryInitTask and the gallery's video player service under Robolectric. The first test
 * runs the task, polls until GalleryInitializer holds the application and SimKit has a config, and
 * then compares that config with the values of the registered IAppContextProvider. The second test
 * takes a player from SimKitPlayerService and checks its state through start, setSource, pause and
 * release. After each test, restoreKit re-initialises SimKit with the config captured when the
 * test instance was built.
 */
package com.bytedance.i18n.magellan.business.gallery.impl

import android.app.Application
import android.os.Looper
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.ss.android.ugc.aweme.simkit.IObvaTia
import com.ss.android.ugc.aweme.simkit.SimKit
import gallery.media.VideoPlayerService
import gallerycore.GalleryInitializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import video.player.SimKitPlayerService

@RunWith(RobolectricTestRunner::class)
class GalleryInitTaskTest {
    /**
     * Takes the first IAppContextProvider registered under this class and key; its app name,
     * channel and test mode are the values the config must carry.
     */
    private val provider = ServiceRegistry.first(
        IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
    )
    /**
     * JUnit builds a new instance per test, so this holds the kit's config as each test found it,
     * before the task runs.
     */
    private val kitConfig = SimKit.get().config

    /** The started kit is process-wide (its radar decides other players' log labels): leave it as found. */
    @After
    fun restoreKit() {
        SimKit.get().init(RuntimeEnvironment.getApplication(), kitConfig)
    }

    /** The task's work runs on the IO dispatcher: the gallery starts with this app, then the player kit. */
    private fun awaitTask(app: Application): IObvaTia {
        // Polls every 10 ms for up to 10 s. On timeout the loop just ends: the !! below throws if
        // there is still no config, and a wrong context fails assertSame.
        val deadline = System.currentTimeMillis() + 10_000
        while ((GalleryInitializer.context !== app || SimKit.get().config == null) &&
            System.currentTimeMillis() < deadline
        ) Thread.sleep(10)
        return SimKit.get().config!!
    }

    @Test
    fun theTaskStartsTheGalleryAndThePlayerKitWithTheGallerysConfig() {
        val app = RuntimeEnvironment.getApplication()
        GalleryInitTask().run()
        val config = awaitTask(app)

        assertSame(app, GalleryInitializer.context)
        // the gallery's service, bound for the name the task looks up, wraps its built config
        assertTrue(config.isDefaultDisabled)
        assertEquals(provider.appName, config.appConfig.appName)
        assertEquals(provider.channel, config.appConfig.channel)
        assertEquals(provider.isTestMode, config.appConfig.isDebug)
    }

    @Test
    fun aPlayerFromTheGalleryServicePlaysTheSourceItIsGivenOnceStarted() {
        val service: VideoPlayerService = SimKitPlayerService()
        service.clearCache()
        val player = service.getCacheManager()
        val request = video.player.PlayRequestFactory.getPlayRequest("https://example.invalid/v.mp4")

        player.start()
        // Starting before any source is set does not play.
        assertFalse(player.getState().isPlaying())

        player.setSource(request)
        // Lets the source setup posted to the main looper finish before start is called.
        shadowOf(Looper.getMainLooper()).idle()
        player.start()
        assertTrue(player.getState().isPlaying())
        player.pause()
        assertTrue(player.getState().isPaused())
        player.release()
        // Once released, the player does not play again even when started.
        player.start()
        assertFalse(player.getState().isPlaying())
    }
}
