package com.selralin.seller.business.chatting.conversation_detail.keyboard

import android.content.Intent
import android.os.Looper
import app.chatting.recommend.MessageListWrapper
import com.bytedance.tts.pigeon.paas.detail_page.container.PigeonConversationDetailContainer
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailActivity
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import im.cs.data.QuickReply
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pigeon.switchflow.PigeonHolder
import java.time.Duration

/**
 * The chat page model's input members, on the chat page (ttseller://im/chat's ConversationDetailActivity): the typed text
 * is searched for quick replies only when the seller typed it, and an emptied box drops the shown replies.
 */
@RunWith(RobolectricTestRunner::class)
class ChatInputModelTest {
    private lateinit var pageController: ActivityController<ConversationDetailActivity>

    @After
    fun closePage() {
        if (::pageController.isInitialized) pageController.pause().stop().destroy()
        PigeonHolder.getPigeon().containerStore.protocols.filterIsInstance<PigeonConversationDetailContainer>().forEach { it.release() }
    }

    @Test
    fun aTextFilledInByATappedReplyIsNotSearchedAndAnEmptiedBoxDropsTheShownReplies() {
        val model = openPage("ki1")
        val shown = MessageListWrapper(listOf(QuickReply(quickReplyId = "1", content = "Thanks!", shortcut = "/thx")))
        model.setState { copy(quickReplyAnswer = shown) }

        // A tapped reply turns the search off before it fills the box: its text is not searched.
        model.setInputEnabled(false)
        model.onInputText("Thanks!")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertSame(shown, model.currentState.quickReplyAnswer)

        // A typed text is searched after its pause, and the search's answer replaces the shown replies.
        model.setInputEnabled(true)
        model.onInputText("/th")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The saved-reply service searches off the main thread: its answer comes back a little later.
        val end = System.currentTimeMillis() + 10_000
        while (model.currentState.quickReplyAnswer === shown && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(model.currentState.quickReplyAnswer !== shown)

        // The box emptied: a search still waiting stops and the shown replies go.
        model.setState { copy(quickReplyAnswer = shown) }
        model.onInputText("/t")
        model.cancelPendingInput()
        assertEquals(emptyList<QuickReply>(), model.currentState.quickReplyAnswer.quickReplys)
        val cleared = model.currentState.quickReplyAnswer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertSame(cleared, model.currentState.quickReplyAnswer)
    }

    private fun openPage(conversationId: String): ConversationDetailViewModel {
        val intent = Intent().putExtra("conversation", """{"conversationId":"$conversationId"}""")
        pageController = Robolectric.buildActivity(ConversationDetailActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val page = pageController.get()
        return page.viewModelStore.keys().map { page.viewModelStore[it] }.filterIsInstance<ConversationDetailViewModel>().single()
    }
}
