/*
 * Runs LinkedAccountViewModel in a Robolectric activity against a local API server and checks what
 * each fetch mode leaves in its state. Creator lists are built as GetShopCreatorData and
 * serialized with the app's default Gson, so field names follow the model's own mapping. The first
 * test shows that the list is read only after applyCreatorData and keeps just the CHANNEL creators
 * in server order. The second shows MODE_INIT and MODE_LINKED_LIST treating an OFFICIAL-only list
 * differently.
 */
package com.selralin.seller.business.linkaccount.page.marketing_account_page

import android.os.Looper
import androidx.activity.ComponentActivity
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.selralin.seller.business.linkaccount.page.marketing_account_page.vm.LinkedAccountViewModel
import json.GsonProvider
import linkaccount.LinkAccountMode
import linkaccount.LinkAccountPageStatus
import linkaccount.LinkAccountStatus
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import orbu.state.CreatorRole
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The marketing accounts page's model: the seller's linked creators from the server, and unlinking one. */
@RunWith(RobolectricTestRunner::class)
class LinkedAccountViewModelTest {
    private val server = ApiStandInServer()

    class Host : ComponentActivity() {
        val viewModel by assemViewModel<LinkedAccountViewModel>()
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
    fun theFirstPageListsOnlyChannelCreatorsAndAnUnlinkedOneLeavesTheList() {
        val viewModel = Robolectric.buildActivity(Host::class.java).setup().get().viewModel
        // Modes are passed as ordinals; nothing is posted yet, so this read fails.
        viewModel.fetchLinkedAccountData(LinkAccountMode.MODE_INIT.ordinal)
        await { viewModel.currentState.pageStatus == LinkAccountPageStatus.FAIL }

        post(
            "api/app/seller/creator/info/set",
            GsonProvider.getDefaultGson().toJson(
                GetShopCreatorData(
                    shopCreators = listOf(
                        creator("oec1", "ann", CreatorRole.CHANNEL),
                        creator("oec2", "official", CreatorRole.OFFICIAL),
                        creator("oec3", "bob", CreatorRole.CHANNEL),
                    )
                )
            )
        )
        viewModel.fetchLinkedAccountData(LinkAccountMode.MODE_INIT.ordinal)
        await { viewModel.currentState.pageStatus == LinkAccountPageStatus.LINKED_TIKTOK_ACCOUNT }
        // The list is checked only after this call and an idle, which lets its state update run.
        viewModel.applyCreatorData()
        idle()
        // The OFFICIAL creator between them is dropped, and the rest keep their order.
        assertEquals(listOf("ann", "bob"), viewModel.currentState.linkedDataList!!.map { it.shopCreator.creator?.creatorName })

        viewModel.unbindShopCreator("oec1")
        // Waits on both conditions, because the status alone does not show that the list shrank.
        await { viewModel.currentState.status == LinkAccountStatus.SUCCESS && viewModel.currentState.linkedDataList!!.size == 1 }
        assertEquals(listOf("bob"), viewModel.currentState.linkedDataList!!.map { it.shopCreator.creator?.creatorName })
    }

    @Test
    fun aLinkListModeShowsEveryCreatorAndALinkModeTheNewAccountPage() {
        post(
            "api/app/seller/creator/info/set",
            GsonProvider.getDefaultGson().toJson(GetShopCreatorData(shopCreators = listOf(creator("oec2", "official", CreatorRole.OFFICIAL))))
        )
        val viewModel = Robolectric.buildActivity(Host::class.java).setup().get().viewModel
        viewModel.fetchLinkedAccountData(LinkAccountMode.MODE_INIT.ordinal)
        // With no channel creator the first page is the one that links a new account.
        await { viewModel.currentState.pageStatus == LinkAccountPageStatus.LINKED_NEW_ACCOUNT }
        // The OFFICIAL creator is left out of creatorData in this mode.
        assertEquals(0, viewModel.currentState.creatorData!!.shopCreators.size)

        viewModel.fetchLinkedAccountData(LinkAccountMode.MODE_LINKED_LIST.ordinal)
        await { viewModel.currentState.pageStatus == LinkAccountPageStatus.LINKED_TIKTOK_ACCOUNT }
        // The same server answer in MODE_LINKED_LIST keeps the OFFICIAL creator, so the count is
        // 1.
        assertEquals(1, viewModel.currentState.creatorData!!.shopCreators.size)
    }

    /**
     * Builds one record with only the name, oec id and role set.
     */
    private fun creator(oecId: String, name: String, role: CreatorRole) =
        ShopCreator(creator = Creator(creatorName = name, oecId = oecId), role = role)

    /**
     * Stores the answer the server gives when the view model next reads this data, which the
     * awaits that follow rely on.
     */
    private fun post(path: String, body: String) {
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/$path")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Pumps the main looper every 20 ms for up to 10 s; the last check turns a timeout into a test
     * failure.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertEquals(true, done())
    }
}
