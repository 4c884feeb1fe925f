/*
 * Drives preloading end to end with stubbed pieces. A fake requester installs settings with
 * preloading enabled and a preload count of 1. A fresh preloader and a recording player service go
 * into the service registry. Five urls then pass through the preload manager before cancelAll. The
 * after hook puts back the app's requester and removes both registry entries, so later tests
 * resolve the app's own services again.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.video

import app.player.api.VideoPlayer
import app.registry.ServiceRegistry
import com.ss.android.ugc.aweme.simkit.MediaBox
import gallery.media.VideoPlayerService
import gallery.media.VideoPreloadManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servicelocator.ServiceProvider
import settings.SettingsManager2
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate

/** Video preloading: the preload manager hands urls through the registered preloader to the player service. */
@RunWith(RobolectricTestRunner::class)
class VideoPreloadImplTest {
    /**
     * Captured at construction, before the test swaps the requester, so the after hook can restore
     * it.
     */
    private val appRequester = SettingsManager2.requester
    private val playerKey = "com.bytedance.i18n.magellan.business.gallery.service.IPlayerService"
    private val calls = mutableListOf<String>()
    private val preloadKey = "com.bytedance.i18n.magellan.business.gallery.service.IVideoPreload"

    @After
    fun restore() {
        SettingsManager2.requester = appRequester
        ServiceRegistry.getInstance().factories.remove(playerKey)
        ServiceRegistry.getInstance().factories.remove(preloadKey)
    }

    @Test
    fun networkUrlsArePreloadedOnceEachUpToTheSettingsCountAndCancelledTogether() {
        // The video config is stored as a JSON string inside the settings object; a preload count
        // of 1 lets only the first preloadable url through.
        val settings = JSONObject().put("tts_video_config", JSONObject().put("preload_enable", true).put("preload_count", 1).toString())
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(settings, "t")
            }
        }
        SettingsManager2.requestUpdate(true)
        // A preloader of its own: the app's reads its settings once, and a chat video cell of an earlier test may have used it.
        val preloader = VideoPreloadImpl()
        ServiceRegistry.getInstance().factories[preloadKey] = object : ServiceProvider { override val service: Any = preloader }
        ServiceRegistry.getInstance().factories[playerKey] = object : ServiceProvider {
            override val service: Any = object : VideoPlayerService {
                override fun getPlayer(): MediaBox = throw UnsupportedOperationException()
                override fun preload(url: String, sizeInKilobytes: Int) { calls += "$url@$sizeInKilobytes" }
                override fun getCacheManager(): VideoPlayer = throw UnsupportedOperationException()
                override fun clearCache() {}
                override fun release() { calls += "release" }
            }
        }

        // Expected trace: the first url is preloaded at 500 kilobytes and its repeat is skipped.
        // The file url is not a network url. The third and fourth https urls are past the count of
        // 1. cancelAll then reaches the player service's release.
        listOf("https://v.invalid/1.mp4", "https://v.invalid/1.mp4", "file:///sdcard/2.mp4", "https://v.invalid/3.mp4", "https://v.invalid/4.mp4")
            .forEach { VideoPreloadManager.preload(it) }
        VideoPreloadManager.cancelAll()

        // a repeat and a local file are skipped; past the count (1) a url is refused
        assertEquals(listOf("https://v.invalid/1.mp4@500", "release"), calls)
    }
}
