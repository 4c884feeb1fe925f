/*
 * Drives HashtagDetailViewModel from a bare FragmentActivity that obtains it through
 * assemViewModel, with the detail served by an ApiStandInServer set as ServiceLocator's base URL.
 * [settled] polls the view model's current state until it is a SuccessState or an ErrorState, and
 * [store] POSTs the detail that the next fetch returns. The tests cover a failed first fetch
 * followed by a successful one, a failed refresh that keeps the loaded detail, and opening the
 * player with the page's videos as its feed.
 */
package com.selralin.seller.business.details

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.livestream.feed.DataFetcherStoreFactory
import app.livestream.feed.VideoData
import assem.viewmodel.AsyncResult
import assem.viewmodel.ErrorState
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.assemViewModel
import java.net.HttpURLConnection
import java.net.URL
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seller.data.livestream.GetHashtagDetailData
import seller.data.livestream.Video
import standin.server.ApiStandInServer

/** The hashtag page's view model: its detail from the server, and its videos handed to the player feed. */
@RunWith(RobolectricTestRunner::class)
class HashtagDetailViewModelTest {
    class Host : FragmentActivity() {
        val vm by assemViewModel<HashtagDetailViewModel>()
    }

    private val server = ApiStandInServer()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Idles the main looper and sleeps 20 ms, up to 200 times. If the state is still neither
     * success nor error, it returns it anyway, and the caller's cast or check fails.
     */
    private fun settled(vm: HashtagDetailViewModel): AsyncResult<GetHashtagDetailData> {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = vm.currentState.data
            if (state is SuccessState || state is ErrorState) return state
            Thread.sleep(20)
        }
        return vm.currentState.data
    }

    private fun store(base: String, json: String) =
        (URL(base + "api/app/seller/video_center/hashtag/detail").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.write(json.toByteArray())
            assertEquals(200, responseCode)
            disconnect()
        }

    @Test
    fun detailFailsWhileTheServerHasNoneThenLoads() {
        val base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
        val vm = Robolectric.buildActivity(Host::class.java).setup().get().vm

        vm.fetchHashtagDetail("summer", 7)
        assertTrue(settled(vm) is ErrorState)

        // Stored after the failure, so the second fetch of the same hashtag and period gets this
        // detail.
        store(base, """{"hashtag_info": {"hashtag_name": "summer"}, "creator_videos": [{"videos": [{"item_id": "v1"}]}]}""")
        vm.fetchHashtagDetail("summer", 7)
        val loaded = settled(vm) as SuccessState
        // Invoking a SuccessState yields its data.
        assertEquals("summer", loaded()?.hashtagInfo?.hashtagName)
    }

    @Test
    fun aFailedRefreshKeepsTheDetailAlreadyLoaded() {
        val base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
        val vm = Robolectric.buildActivity(Host::class.java).setup().get().vm
        store(base, """{"hashtag_info": {"hashtag_name": "summer"}}""")
        vm.fetchHashtagDetail("summer", 7)
        assertTrue(settled(vm) is SuccessState)

        // With the server stopped, the refresh cannot succeed, yet the state stays a SuccessState
        // with the earlier hashtag.
        server.stop()
        vm.fetchHashtagDetail("summer", 7)
        val kept = settled(vm) as SuccessState
        assertEquals("summer", kept()?.hashtagInfo?.hashtagName)
    }

    @Test
    fun tappedVideoOpensTheFeedWithThePageVideos() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val videos = listOf(Video(itemId = "v1"), Video(itemId = "v2"))

        // videos[1] is the tapped video, yet the feed gets the whole list in page order: "v1",
        // "v2".
        activity.vm.openVideoPlayer(activity, videos, videos[1])

        val feed = DataFetcherStoreFactory.requireFetcher<VideoData>("video_center_hashtag").get()
        assertEquals(listOf("v1", "v2"), feed.videos.map { it.itemId })
    }
}
