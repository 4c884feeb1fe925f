/*
 * Checks ExploreViewModel's fetch of the ways-to-sell list against ApiStandInServer. Host is a
 * bare activity that supplies the view model through assemViewModel. serve() seeds the server's
 * answer through ServiceLocator's client, and fetched() starts a fetch and polls exploreData until
 * it settles. The tests cover a successful list, a failure before any list has loaded, and a
 * failed refetch after one has loaded.
 */
package com.selralin.seller.business.ordertask.vm

import android.os.Looper
import androidx.activity.ComponentActivity
import assem.viewmodel.AsyncResult
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import assem.viewmodel.Uninitialized
import com.bytedance.assem.arch.viewModel.assemViewModel
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seller.data.GetWaysToSellListData
import standin.server.ApiStandInServer

/** The explore page's view model: the ways-to-sell list fetched from the server, and what a failure does. */
@RunWith(RobolectricTestRunner::class)
class ExploreViewModelTest {
    private val server = ApiStandInServer()

    /**
     * The activity must be set up (created) before its view model is read, which explore() does.
     */
    class Host : ComponentActivity() {
        val viewModel by assemViewModel<ExploreViewModel>()
    }

    private fun explore() = Robolectric.buildActivity(Host::class.java).setup().get().viewModel

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Posting to the ways set path seeds what the next fetch gets back. The response is closed
     * unread.
     */
    private fun serve(json: String) {
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/sell/ways/set")
                .post(json.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
    }

    /**
     * Starts a fetch, then idles the main looper every 20 ms for up to 10 000 ms. It returns the
     * first state that is neither loading nor uninitialized and that settled() accepts, or the
     * last state on timeout. settled() lets a caller wait past a stale earlier result: after an
     * ErrorState, passing "it is SuccessState" keeps that old error from being returned before the
     * new fetch has replaced it.
     */
    private fun fetched(viewModel: ExploreViewModel, settled: (AsyncResult<GetWaysToSellListData>) -> Boolean): AsyncResult<GetWaysToSellListData> {
        viewModel.fetchWaysToSellListInfo()
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val data = viewModel.z().exploreData
            if (data !is LoadingState && data !is Uninitialized && settled(data)) return data
            Thread.sleep(20)
        }
        return viewModel.z().exploreData
    }

    @Test
    fun theWaysToSellListArrives() {
        // is_selled is read back as isSelled, and the titles keep their order, Live then Video.
        serve("""{"sell_way_introductions": [{"title": {"origin_text": "Live"}}, {"title": {"origin_text": "Video"}}], "is_selled": true}""")

        val data = fetched(explore()) { true }

        assertTrue(data.toString(), data is SuccessState)
        val list = (data as SuccessState<GetWaysToSellListData>).invoke()!!
        assertEquals(listOf("Live", "Video"), list.sellWayIntroductions.map { it.title?.originText })
        assertEquals(true, list.isSelled)
    }

    @Test
    fun aFailedFetchFailsUntilAListHasLoaded() {
        val viewModel = explore()
        // Nothing has been seeded yet, so the first fetch ends in ErrorState.
        assertTrue(fetched(viewModel) { true } is ErrorState)

        serve("""{"sell_way_introductions": []}""")
        assertTrue(fetched(viewModel) { it is SuccessState } is SuccessState)

        // Once a list has loaded, a refetch that fails leaves it on screen.
        server.stop()
        viewModel.fetchWaysToSellListInfo()
        // A fixed wait gives the failing call time to finish before the looper is idled and the
        // state is checked.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.z().exploreData is SuccessState)
    }
}
