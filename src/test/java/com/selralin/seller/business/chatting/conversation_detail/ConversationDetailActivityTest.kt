package com.selralin.seller.business.chatting.conversation_detail

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.bytedance.router.SmartRouter
import com.bytedance.tts.pigeon.paas.detail_page.container.PigeonConversationDetailContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pigeon.switchflow.PigeonHolder

/** ttseller://im/chat opens the chat page: its activity shows the detail fragment, whose model takes the route's conversation. */
@RunWith(RobolectricTestRunner::class)
class ConversationDetailActivityTest {

    @After
    fun closePage() {
        PigeonHolder.getPigeon().containerStore.protocols.filterIsInstance<PigeonConversationDetailContainer>().forEach { it.release() }
    }

    @Test
    fun theChatRouteOpensThePageForItsConversation() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(SmartRouter.buildRoute(from, "ttseller://im/chat").withParam("conversation", """{"conversationId":"c5"}""").open())
        val started: Intent = shadowOf(from).nextStartedActivity
        assertEquals(ConversationDetailActivity::class.java.name, started.component?.className)

        val page = Robolectric.buildActivity(ConversationDetailActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = page.supportFragmentManager.fragments.filterIsInstance<ConversationDetailFragment>().single()
        assertTrue(fragment.isResumed)
        val model = page.viewModelStore.keys().map { page.viewModelStore[it] }.filterIsInstance<ConversationDetailViewModel>().single()
        assertEquals("c5", model.currentEnterParams()?.conversationId)
        assertEquals("c5", model.currentState.logicConversationId)
    }
}
