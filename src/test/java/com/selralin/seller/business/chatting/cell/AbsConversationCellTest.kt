/*
 * Robolectric test of AbsConversationCell in a PowerList. Two conversation rows are submitted, and
 * the list is measured and laid out so both holders are bound. The test then checks each row's
 * name text and the activity that a tap starts. Each row is built from a UIConversation whose
 * original conversation is a java.lang.reflect.Proxy made by open().
 */
package com.selralin.seller.business.chatting.cell

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import app.conversation.ConversationItem
import app.conversation5.Conversation
import chat2.UIConversation
import com.bytedance.ies.powerlist.PowerList
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailActivity
import message.starling.UIMessageBaseInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** A conversation row shows the buyer's name (or the pigeon uid) and a tap opens the conversation's chat page. */
@RunWith(RobolectricTestRunner::class)
class AbsConversationCellTest {

    @Test
    fun aRowShowsTheBuyerAndATapOpensTheConversationsChat() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val list = PowerList(activity)
        activity.setContentView(list)
        list.registerCells(AbsConversationCell::class.java)
        list.state.submitList(listOf(row("c1", nickname = "Ann"), row("c2", nickname = "")))
        // Idling lets the submitted list reach the adapter.
        shadowOf(Looper.getMainLooper()).idle()
        // Measuring at exactly 480 x 800 and laying out make the list create and bind holders for
        // both positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        val first = list.findViewHolderForAdapterPosition(0) as AbsConversationCell<*>
        val second = list.findViewHolderForAdapterPosition(1) as AbsConversationCell<*>
        assertEquals("Ann", first.binding.countText.text.toString())
        // An empty nickname falls back to the pigeon uid, "uid-c2".
        assertEquals("uid-c2", second.binding.countText.text.toString())

        second.itemView.performClick()
        // The shadow records the started intent without starting the activity.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ConversationDetailActivity::class.java.name, started.component?.className)
        assertEquals("c2", started.getStringExtra("conversation_id"))
    }

    /**
     * Uses the id as both the conversation id and the short id, and makes the uid "uid-" plus the
     * id. open() answers getConversationId with the id and uses identity for equals and hashCode.
     * Methods returning a primitive long get 0L, since a proxy returning null there would throw
     * NullPointerException; every other method gets null.
     */
    private fun row(id: String, nickname: String) = ConversationItem(
        UIConversation(
            conversationId = id,
            conversationShortId = id,
            lastMessage = UIMessageBaseInfo(),
            updatedTime = 0L,
            isCurrentConversation = false,
            originConversation = open(id),
            pigeonUid = "uid-$id",
            userNickname = nickname,
        )
    )

    /** An open conversation of the IM client. */
    private fun open(id: String): Conversation =
        Proxy.newProxyInstance(Conversation::class.java.classLoader, arrayOf(Conversation::class.java)) { proxy, method, args ->
            when (method.name) {
                "getConversationId" -> id
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> id
                else -> if (method.returnType == java.lang.Long.TYPE) 0L else null
            }
        } as Conversation
}
