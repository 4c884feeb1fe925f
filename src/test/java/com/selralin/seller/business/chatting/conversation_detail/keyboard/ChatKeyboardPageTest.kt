/*
 * Opens the chat page under Robolectric with a conversation id in its intent, reaches the page's
 * keyboard model through assemViewModel, opens a panel on it, and then checks that user input on
 * the page closes that panel. openPage idles the main looper once, so work posted while the page
 * was created has run before a test acts. The shared teardown releases every conversation-detail
 * container left in the Pigeon store, so each test starts without the previous test's page.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.tts.pigeon.paas.detail_page.container.PigeonConversationDetailContainer
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailActivity
import com.selralin.seller.business.chatting.conversation_detail.view.widget.MessageRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pigeon.switchflow.PigeonHolder

/** The chat page (ttseller://im/chat) and its keyboard's panel: back and a touch on the message list close an open panel. */
@RunWith(RobolectricTestRunner::class)
class ChatKeyboardPageTest {

    /**
     * Containers stay registered in the global store after a test ends; releasing them here lets
     * later tests start without them.
     */
    @After
    fun closePage() {
        PigeonHolder.getPigeon().containerStore.protocols.filterIsInstance<PigeonConversationDetailContainer>().forEach { it.release() }
    }

    /**
     * The conversation extra is a JSON object holding only the id; setup() runs create, start and
     * resume, and idle() then drains what they posted.
     */
    private fun openPage(conversationId: String): ConversationDetailActivity {
        val intent = Intent().putExtra("conversation", """{"conversationId":"$conversationId"}""")
        val page = Robolectric.buildActivity(ConversationDetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun backClosesAnOpenPanelFirstAndThenThePage() {
        val page = openPage("kp1")
        val keyboard by page.assemViewModel<ChatKeyboardViewModel>()
        keyboard.updateTargetPanel(Panel.TOOLBAR)
        shadowOf(Looper.getMainLooper()).idle()

        // The first back only clears the panel to null and leaves the page running; only the
        // second back finishes the page.
        page.onBackPressed()
        assertEquals(null, keyboard.currentState.panel)
        assertFalse(page.isFinishing)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aTouchOnTheMessageListClosesThePanel() {
        val page = openPage("kp2")
        val keyboard by page.assemViewModel<ChatKeyboardViewModel>()
        keyboard.updateTargetPanel(Panel.EMOTICONS)
        val list = page.window.decorView.requireViewById<MessageRecyclerView>(com.bytedance.i18n.magellan.business.chatting.impl.R.id.recycler_view)

        // A single ACTION_DOWN at (10, 10), with the same down and event time, is enough to close
        // the panel; no move or up event follows.
        val now = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        assertEquals(null, keyboard.currentState.panel)
    }
}
