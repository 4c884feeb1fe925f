/*
 * Runs AccountEntranceViewModel in a Robolectric activity against a local API server. setUp
 * publishes that server's URL as a system property, so the view model must be created after setUp.
 * Each test posts the creator info the server should answer with, calls fetchOfficialAccountData,
 * then pumps the main looper until the expected EntranceStatus appears. The org flag in the posted
 * creator decides between NEW_PAGE and OLD_PAGE, and a read with nothing posted ends in FAIL.
 */
package com.selralin.seller.business.linkaccount.page.entrance_page

import android.os.Looper
import androidx.activity.ComponentActivity
import app.account.EntranceStatus
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.selralin.seller.business.linkaccount.page.entrance_page.vm.AccountEntranceViewModel
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer

/** The entrance's model: the official creator from the server picks the new or the old official page. */
@RunWith(RobolectricTestRunner::class)
class AccountEntranceViewModelTest {
    private val server = ApiStandInServer()

    class Host : ComponentActivity() {
        val viewModel by assemViewModel<AccountEntranceViewModel>()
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

    @Test
    fun anOrgAccountOpensTheNewPageAndAPlainCreatorTheOldOne() {
        val viewModel = Robolectric.buildActivity(Host::class.java).setup().get().viewModel
        // Stores the body that later creator info reads return; is_org_account true is the case
        // expected to end in NEW_PAGE.
        post("""{"shop_creators":[{"creator":{"creator_name":"ann","oec_id":"oec1"},"is_org_account":true}]}""")
        viewModel.fetchOfficialAccountData()
        await { viewModel.currentState.status == EntranceStatus.NEW_PAGE }
        assertEquals("ann", viewModel.currentState.officialShopCreatorData!!.shopCreators[0].creator?.creatorName)

        // Replaces the stored answer, so a second fetch on the same view model reads a non-org
        // creator.
        post("""{"shop_creators":[{"creator":{"creator_name":"bob","oec_id":"oec2"},"is_org_account":false}]}""")
        viewModel.fetchOfficialAccountData()
        await { viewModel.currentState.status == EntranceStatus.OLD_PAGE }
    }

    @Test
    fun aFailedReadEndsInFailWithItsMessage() {
        val viewModel = Robolectric.buildActivity(Host::class.java).setup().get().viewModel
        // Nothing was posted in this test, so the read has no answer to get and fails.
        viewModel.fetchOfficialAccountData()
        await { viewModel.currentState.status == EntranceStatus.FAIL }
        assertEquals("exception error", viewModel.currentState.error!!.message)
    }

    private fun post(body: String) {
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/creator/info/set")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
    }

    /**
     * Pumps the main looper every 20 ms for up to 10 s, at most about 500 rounds, so queued
     * callbacks run. The final check turns a timeout into a test failure.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(true, done())
    }
}
