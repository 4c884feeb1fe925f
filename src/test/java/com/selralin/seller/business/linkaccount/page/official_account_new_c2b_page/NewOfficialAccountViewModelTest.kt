/*
 * Runs NewOfficialAccountViewModel in a Robolectric activity against a local API server. It
 * follows the view model's LinkStatus through page loads, the pending poll, org account binds, a
 * sticky event and the common data refresh. Each test posts the answer a path should give, makes
 * the call, then waits on the state or on the request paths the server recorded. Calls with
 * nothing posted for their path fail with the message "exception error". Each test closes its
 * activity before tearDown stops the server.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import account.binding.LinkStatus
import android.os.Looper
import androidx.activity.ComponentActivity
import app.bridge.event.StickyEvent
import app.bridge.event.StickyEventBus
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm.NewOfficialAccountViewModel
import dalnelio.params.JsonParams
import json.GsonProvider
import launcher.StartApp
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import orbu.state.UserStatus
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seller.GetShopCreatorData
import seller.data.Creator
import seller.data.ShopCreator
import standin.server.ApiStandInServer
import java.time.Duration

/** The new official account page's model: the page load and its pending poll, and the org account's bind verdicts. */
@RunWith(RobolectricTestRunner::class)
class NewOfficialAccountViewModelTest {
    private val server = ApiStandInServer()

    class Host : ComponentActivity() {
        val viewModel by assemViewModel<NewOfficialAccountViewModel>()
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
    fun aFailedLoadFailsThePageAndAPendingCreatorIsPolledUntilItIsActive() {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        val viewModel = controller.get().viewModel
        viewModel.fetchPageData()
        // The server holds no creators: its refusal fails the page.
        await { viewModel.currentState.status == LinkStatus.PAGE_FAIL }
        assertEquals("exception error", viewModel.currentState.error!!.message)

        // A pending creator makes the load end in PAGE_PENDING.
        creators(UserStatus.USER_PENDING)
        viewModel.fetchPageData()
        await { viewModel.currentState.status == LinkStatus.PAGE_PENDING }
        // Starts polling creator info; idleFor moves the looper clock 2 s ahead so delayed polls
        // come due.
        viewModel.checkPendingStatus()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Two loads plus at least one poll make three creator info requests.
        await { server.asked.count { "/creator/info" in it } >= 3 }
        // Polls that still see a pending creator leave the status unchanged.
        assertEquals(LinkStatus.PAGE_PENDING, viewModel.currentState.status)
        // the polls sent so far are answered before the server's creator changes
        StartApp.settle(controller.get())

        // A semi-bound creator is what the next poll should take as success.
        creators(UserStatus.USER_SEMI_BOUND)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        await { viewModel.currentState.status == LinkStatus.PAGE_SUCCESS }
        // The page data is the semi-bound answer, not the pending one.
        assertEquals(UserStatus.USER_SEMI_BOUND, viewModel.currentState.officialShopCreatorData!!.shopCreators[0].userStatus)
        controller.pause().stop().destroy()
    }

    @Test
    fun aBoundOrgAccountEndsByTheServersVerdict() {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        val viewModel = controller.get().viewModel
        // No verdict held: the refusal is the page's error.
        viewModel.bindExistingAccount("org1", null)
        await { viewModel.currentState.status == LinkStatus.FAIL }
        assertEquals("exception error", viewModel.currentState.error!!.message)

        // An empty object is the answer for a plain bind.
        post("api/app/seller/org_account/bind/set", "{}")
        viewModel.bindExistingAccount("org1", null)
        await { viewModel.currentState.status == LinkStatus.BIND_SUCCESS }
        // A new shop name is reviewed first.
        viewModel.bindExistingAccount("org1", "New shop")
        // The same empty answer with a new shop name ends in BIND_AUTH, not BIND_SUCCESS.
        await { viewModel.currentState.status == LinkStatus.BIND_AUTH }
        // The failed bind and the two answered ones make three requests.
        assertTrue(server.asked.count { "/org_account/bind" in it } >= 3)

        // A failed check result with a matching name gives verify_failed.
        post("api/app/seller/org_account/bind/set", """{"creator_verify_data":{"check_results":[{"is_pass":false}],"is_shop_name_match":true}}""")
        viewModel.bindExistingAccount("org1", null)
        await { viewModel.currentState.status == LinkStatus.VERIFY_ORG_SUCCESS }
        assertEquals("verify_failed", viewModel.currentState.verifyOrgResult!!.verifyStatus)

        // Passing checks with a name mismatch give verify_shop_name_failed.
        post("api/app/seller/org_account/bind/set", """{"creator_verify_data":{"check_results":[{"is_pass":true}],"is_shop_name_match":false}}""")
        viewModel.bindExistingAccount("org1", null)
        // The status is already VERIFY_ORG_SUCCESS from the last bind, so waiting on it would pass
        // at once; the verify status shows the new answer.
        await { viewModel.currentState.verifyOrgResult!!.verifyStatus == "verify_shop_name_failed" }
        assertEquals(LinkStatus.VERIFY_ORG_SUCCESS, viewModel.currentState.status)
        controller.pause().stop().destroy()
    }

    @Test
    fun theCreatedAccountsEventBindsWithItsToken() {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        val viewModel = controller.get().viewModel
        // The bind answer must be in place before the event, which starts the bind.
        post("api/app/seller/org_account/bind/set", "{}")
        // The ORG_ACCOUNT_CREATE_SUC event carries bind_token t1, which the test expects to end up
        // in the state.
        StickyEventBus.dispatch(
            StickyEvent(NewOfficialAccountViewModel.ORG_ACCOUNT_CREATE_SUC, System.currentTimeMillis(), JsonParams(JSONObject(mapOf("bind_token" to "t1"))))
        )
        await { viewModel.currentState.status == LinkStatus.BIND_SUCCESS }
        assertEquals("t1", viewModel.currentState.bindToken)
        controller.pause().stop().destroy()
    }

    @Test
    fun refreshingTheCommonDataAsksForTheNewestLogo() {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        val viewModel = controller.get().viewModel
        viewModel.refreshCommonDataAction()
        await { server.asked.any { "/common/get" in it } }
        // the page's flag is the newest logo's, not the sub-account's
        val asked = server.asked.first { "/common/get" in it }
        // The recorded request string is checked and also serves as the failure message.
        assertTrue(asked, "need_newest_logo=true" in asked)
        assertFalse(asked, "is_sub_account=true" in asked)
        controller.pause().stop().destroy()
    }

    /**
     * Serializes one creator with the given user status as the creator info answer.
     */
    private fun creators(status: UserStatus) = post(
        "api/app/seller/creator/info/set",
        GsonProvider.getDefaultGson().toJson(
            GetShopCreatorData(shopCreators = listOf(ShopCreator(creator = Creator(creatorName = "ann", oecId = "oec1"), userStatus = status)))
        )
    )

    private fun post(path: String, body: String) {
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/$path")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
    }

    /**
     * Pumps the main looper every 20 ms for up to 10 s, at most about 500 rounds; the last check
     * fails the test on a timeout.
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
