/*
 * Checks InspiredViewModel's fetch of the inspiration lists against ApiStandInServer. Host
 * supplies the view model from a bare activity. fetched() starts a fetch and polls inspiredData
 * until it leaves the loading and uninitialized states. The single test sees the first fetch fail,
 * seeds the server's answer through ServiceLocator's client, and then fetches the lists
 * successfully on the same view model.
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
import seller.data.GetInspirationInfoData
import standin.server.ApiStandInServer

/** The inspiration page's view model: the inspiration lists fetched from the server, and a failure before them. */
@RunWith(RobolectricTestRunner::class)
class InspiredViewModelTest {
    private val server = ApiStandInServer()

    class Host : ComponentActivity() {
        val viewModel by assemViewModel<InspiredViewModel>()
    }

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
     * Idles the main looper every 20 ms for up to 10 000 ms. It returns the first inspiredData
     * that is neither LoadingState nor Uninitialized, or whatever state is present when the time
     * runs out.
     */
    private fun fetched(viewModel: InspiredViewModel): AsyncResult<GetInspirationInfoData> {
        viewModel.fetchInspirationInfo()
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val data = viewModel.z().inspiredData
            if (data !is LoadingState && data !is Uninitialized) return data
            Thread.sleep(20)
        }
        return viewModel.z().inspiredData
    }

    @Test
    fun theInspirationListsArriveAfterAFailedFetch() {
        // The activity is set up so that its view model can be created and read.
        val viewModel = Robolectric.buildActivity(Host::class.java).setup().get().viewModel
        // nothing on the server yet: the fetch fails
        assertTrue(fetched(viewModel) is ErrorState)

        // Posting to the inspiration set path seeds the answer for the next fetch. The response is
        // closed unread.
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/sell/inspiration/set").post(
                """{"title": {"origin_text": "Get inspired"}, "inspiration_lists": [{"title": {"origin_text": "Short videos"}}]}"""
                    .toRequestBody("application/json".toMediaType())
            ).build()
        ).execute().close()

        val data = fetched(viewModel)
        assertTrue(data.toString(), data is SuccessState)
        val info = (data as SuccessState<GetInspirationInfoData>).invoke()!!
        assertEquals("Get inspired", info.title?.originText)
        // Only the list title was seeded, so each list's other fields are left at their defaults.
        assertEquals(listOf("Short videos"), info.inspirationLists.map { it.title?.originText })
    }
}
