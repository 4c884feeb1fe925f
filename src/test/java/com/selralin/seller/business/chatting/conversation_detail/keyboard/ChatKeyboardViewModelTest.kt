/*
 * Builds the chat page under Robolectric and works the keyboard model it holds: panel switching,
 * how each conversation status turns the input box into content, reset or error, and which chat
 * tools buildToolItems returns for the shop's function ids. Tools are read from the global
 * OperatorManager.functionIds, which each tool test overwrites and the teardown restores from the
 * value captured when the class was built. Tests that reach the network point the service
 * locator's base URL at a local server loaded from JSON files laid out by request path, then poll
 * the main looper for up to ten seconds until the background answer lands.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.chat.ChatToolType
import app.operator.OperatorManager
import com.alvabex.lib.track.TrackParams
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.ies.powerlist.PowerList
import com.bytedance.keva.Keva
import com.bytedance.tts.pigeon.paas.detail_page.container.PigeonConversationDetailContainer
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailActivity
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox.InputBoxState
import com.selralin.seller.business.chatting.conversation_detail.transfer.TransferOperatorFragment
import net.cyleza.ServiceLocator
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pigeon.state.HistoryType
import pigeon.state.PigeonStatus
import pigeon.switchflow.PigeonHolder
import standin.server.ApiStandInServer
import trackcore.ChainType
import java.io.File
import java.nio.file.Files

/** The chat page's keyboard model: its panels, what the conversation's status does to the input box, and the chat tools it offers. */
@RunWith(RobolectricTestRunner::class)
class ChatKeyboardViewModelTest {

    /**
     * Captured when the test instance is built, before any test overwrites it, so closePage can
     * put the shared list back.
     */
    private val functionIds = OperatorManager.functionIds
    /**
     * A tracking node whose applyParams does nothing; buildToolItems needs one, but these tests
     * check no tracking.
     */
    private val node = object : ChainType {
        override fun applyParams(params: TrackParams) {}
    }

    @After
    fun closePage() {
        // functionIds is global, so without this restore the next test would see this test's list.
        OperatorManager.functionIds = functionIds
        PigeonHolder.getPigeon().containerStore.protocols.filterIsInstance<PigeonConversationDetailContainer>().forEach { it.release() }
    }

    private fun openPage(conversationId: String): ConversationDetailActivity {
        val intent = Intent().putExtra("conversation", """{"conversationId":"$conversationId"}""")
        val page = Robolectric.buildActivity(ConversationDetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    /**
     * Finds the page's single ConversationDetailViewModel by walking every key of its
     * ViewModelStore; single() fails if there is none or more than one.
     */
    private fun detailModel(page: ConversationDetailActivity) =
        page.viewModelStore.keys().map { page.viewModelStore[it] }.filterIsInstance<ConversationDetailViewModel>().single()

    @Test
    fun choosingTheOpenPanelAgainGoesBackToTheKeyboardAndNullClosesIt() {
        val keyboard by openPage("k1").assemViewModel<ChatKeyboardViewModel>()

        // Choosing two different panels in a row just switches between them; choosing QUICK_REPLY
        // while it is open yields KEYBOARD, and null closes whatever is open.
        keyboard.updateTargetPanel(Panel.EMOTICONS)
        assertEquals(Panel.EMOTICONS, keyboard.currentState.panel)
        keyboard.updateTargetPanel(Panel.QUICK_REPLY)
        assertEquals(Panel.QUICK_REPLY, keyboard.currentState.panel)
        keyboard.updateTargetPanel(Panel.QUICK_REPLY)
        assertEquals(Panel.KEYBOARD, keyboard.currentState.panel)
        keyboard.updateTargetPanel(null)
        assertEquals(null, keyboard.currentState.panel)
    }

    @Test
    fun theConversationsStatusOpensOrClosesTheInputBox() {
        val keyboard by openPage("k2").assemViewModel<ChatKeyboardViewModel>()
        fun box() = keyboard.currentState.inputState

        // The draft is set before the status so that Idle shows it as the box's content.
        keyboard.setDraft("see you")
        keyboard.updateStatus(PigeonStatus.Idle)
        assertEquals("see you", (box() as InputBoxState.ContentState).content.toString())

        // A handoff to another operator shows the handoff's own message as the error; a later
        // setText does not leave the error state, and neither does Closed.
        keyboard.updateStatus(PigeonStatus.Handoff(HistoryType.OtherServing, "Served by Ann"))
        assertEquals("Served by Ann", (box() as InputBoxState.ErrorState).errorMessage)
        keyboard.setText("lost")
        assertTrue(box() is InputBoxState.ErrorState)
        keyboard.updateStatus(PigeonStatus.Closed)
        assertTrue(box() is InputBoxState.ErrorState)

        // ReOpenable brings the earlier draft back, UNASSIGNED gives ResetState, and Expired gives
        // an error with a non-empty message that is not checked by value.
        keyboard.updateStatus(PigeonStatus.Handoff(HistoryType.ReOpenable))
        assertEquals("see you", (box() as InputBoxState.ContentState).content.toString())
        keyboard.updateStatus(PigeonStatus.Handoff(HistoryType.UNASSIGNED))
        assertEquals(InputBoxState.ResetState, box())
        keyboard.updateStatus(PigeonStatus.Handoff(HistoryType.Expired))
        assertTrue((box() as InputBoxState.ErrorState).errorMessage.isNotEmpty())
    }

    @Test
    fun toolsFollowTheShopsFunctionListAndTransferIsLeftOutForHistoryOrASingleOperator() {
        val page = openPage("k3")
        val keyboard by page.assemViewModel<ChatKeyboardViewModel>()
        // The bare id 1 yields no item in the expected lists, so the items follow the order of the
        // three remaining tool ids.
        OperatorManager.functionIds = listOf(ChatToolType.PRODUCT.code, ChatToolType.TRANSFER.code, 1, ChatToolType.IMAGE.code)
        // Returns the visible text of each item for a pair of flags: history first, then single
        // operator.
        val texts = { history: Boolean, single: Boolean ->
            keyboard.buildToolItems(page, history, single, node, detailModel(page)).map { it.text }
        }

        val product = page.getString(app.res.StringResources.im_kb_product_title)
        val transfer = page.getString(app.res.StringResources.im_cs_transfer_button_description)
        val image = page.getString(app.res.StringResources.im_keyboard_pick_image)
        // Transfer is listed only when neither flag is set; either flag drops it and leaves the
        // other items in their order.
        assertEquals(listOf(product, transfer, image), texts(false, false))
        assertEquals(listOf(product, image), texts(true, false))
        assertEquals(listOf(product, image), texts(false, true))
    }

    @Test
    fun theProductToolOpensTheProductListLinkThatNamesThisPagesModel() {
        val page = openPage("k5")
        val keyboard by page.assemViewModel<ChatKeyboardViewModel>()
        OperatorManager.functionIds = listOf(ChatToolType.PRODUCT.code)

        // Running the product tool must start an activity whose link has host lynxview, scene im,
        // and a passThrough JSON whose identifier is the detail model's instanceId.
        keyboard.buildToolItems(page, false, false, node, detailModel(page)).single().clickAction()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(page).nextStartedActivity
        assertEquals("com.bytedance.hybrid.spark.page.SparkActivity", started.component?.className)
        val link = started.data!!
        assertEquals("lynxview", link.host)
        assertEquals("im", link.getQueryParameter("scene"))
        assertEquals(detailModel(page).instanceId, JSONObject(link.getQueryParameter("passThrough")!!).getString("identifier"))
    }

    @Test
    fun theVoucherToolOpensTheVoucherListAndItsBadgeGoesOnceOpened() {
        val page = openPage("k6")
        val keyboard by page.assemViewModel<ChatKeyboardViewModel>()
        OperatorManager.functionIds = listOf(ChatToolType.VOUCHER.code)
        // Storing true under click_voucher_tool in the im repo makes the tool show its badge; once
        // the tool is clicked, rebuilt items have no badge.
        Keva.getRepo("im_keva_repo").storeBoolean("click_voucher_tool", true)
        val voucher = keyboard.buildToolItems(page, false, false, node, detailModel(page)).single()
        assertTrue(voucher.badge)

        voucher.clickAction()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.selralin.seller.business.chatting.voucher.IMVoucherListActivity", shadowOf(page).nextStartedActivity.component?.className)
        assertFalse(keyboard.buildToolItems(page, false, false, node, detailModel(page)).single().badge)
    }

    @Test
    fun theTransferToolOpensTheTransferPageWithTheOperatorsFromTheServerAndPickingOneClosesTheInputBox() {
        val server = ApiStandInServer()
        val data = Files.createTempDirectory("chat-transfer").toFile()
        // The file path mirrors the request path; its answer lists one online operator serving 2
        // of a maximum given as the string "5", and the transfer page lists that operator by nick
        // name.
        File(data, "api/v1/shop_im/shop").apply { mkdirs() }.resolve("get_customer_services_for_transfer.json")
            .writeText("""{"assign_infos":[{"im_customer_service_id":"cs1","nick_name":"Ann","current_service_num":2,"max_service_num":"5","is_online":true}]}""")
        server.load(data)
        // Set before the page opens so the page's requests reach this server; the finally block
        // stops the server, clears the setting and deletes the files even when an assertion fails.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        try {
            val page = openPage("k4")
            val keyboard by page.assemViewModel<ChatKeyboardViewModel>()
            OperatorManager.functionIds = listOf(ChatToolType.TRANSFER.code)

            keyboard.buildToolItems(page, false, false, node, detailModel(page)).single().clickAction()
            shadowOf(Looper.getMainLooper()).idle()
            // The click adds a TransferOperatorFragment to the page's fragment manager, and
            // exactly one is expected.
            val transferPage = page.supportFragmentManager.fragments.filterIsInstance<TransferOperatorFragment>().single()
            val list = transferPage.requireView().requireViewById<PowerList>(com.bytedance.i18n.magellan.business.chatting.impl.R.id.list)
            val deadline = System.currentTimeMillis() + 10_000
            var titles = emptyList<String>()
            // Each pass measures and lays out the list at 1080 by 1920 so its rows exist as
            // children, then reads their titles, skipping rows that have no title view.
            while (titles.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                list.measure(1080, 1920)
                list.layout(0, 0, 1080, 1920)
                titles = (0 until list.childCount).mapNotNull {
                    list.getChildAt(it).findViewById<TextView>(com.bytedance.i18n.magellan.business.chatting.impl.R.id.title)?.text?.toString()
                }
                Thread.sleep(10)
            }
            assertEquals(listOf("Ann"), titles)

            // The toolbar is opened first so the test can see that picking an operator also closes
            // the panel.
            keyboard.updateTargetPanel(Panel.TOOLBAR)
            (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(com.bytedance.i18n.magellan.business.chatting.impl.R.id.title) != null }.performClick()
            // Picking the first row that has a title sends the transfer request; the box turns to
            // an error only once the answer is handled, so the loop waits for that.
            val answered = System.currentTimeMillis() + 10_000
            while (keyboard.currentState.inputState !is InputBoxState.ErrorState && System.currentTimeMillis() < answered) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertTrue(keyboard.currentState.inputState is InputBoxState.ErrorState)
            // server.asked records each request path with its query, so the prefix ending at "?"
            // identifies the transfer call.
            assertTrue(server.asked.any { it.startsWith("/api/v1/shop_im/shop/conversation/transfer_conversation?") })
            assertEquals(null, keyboard.currentState.panel)
        } finally {
            server.stop()
            System.clearProperty(ServiceLocator.BASE_URL_SETTING)
            data.deleteRecursively()
        }
    }

    /** A server answer without the after-sales link (code 0, only the order list's) is a failure: the tool shows the server's message and opens nothing. */
    @Test
    fun theAfterSalesToolShowsTheServersMessageAndOpensNothingWhenItsAnswerHasNoAfterSalesLink() {
        val server = ApiStandInServer()
        val data = Files.createTempDirectory("chat-after-sales").toFile()
        // The answer has only seller_app_outer_url, pointing at the order list, and no after-sales
        // link.
        File(data, "api/v1/shop_im/shop/order").apply { mkdirs() }.resolve("get_buyer_order_outer_url.json")
            .writeText("""{"seller_app_outer_url":"ttseller://lynxview?channel=fe_seller_order_list"}""")
        server.load(data)
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        try {
            val page = openPage("k7")
            val keyboard by page.assemViewModel<ChatKeyboardViewModel>()
            OperatorManager.functionIds = listOf(ChatToolType.AFTER_SALES.code)

            // No idle follows the click directly: the loop idles until a toast appears, since the
            // answer comes back on a background thread.
            keyboard.buildToolItems(page, false, false, node, detailModel(page)).single().clickAction()
            val deadline = System.currentTimeMillis() + 10_000
            while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertEquals("success", (ShadowToast.getLatestToast().view as TextView).text.toString())
            assertEquals(null, shadowOf(page).nextStartedActivity)
            // After the failure no page is started and loading is back to false.
            assertFalse(keyboard.currentState.loading)
        } finally {
            server.stop()
            System.clearProperty(ServiceLocator.BASE_URL_SETTING)
            data.deleteRecursively()
        }
    }
}
