/*
 * Resolves intents through IMRouteHandler.createEnterParams and checks three outcomes. A
 * "conversation" JSON extra gives current-conversation params. An intent with no extra fails with
 * code -1. A bare "conversation_id" with no IM login fails with code -100.
 */
package app.chatting.recommend

import android.content.Intent
import android.os.Looper
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import im.message.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** ttseller://im/chat's extras become the chat page's enter params: a serialized conversation opens as is; a bare conversation id waits for the IM login; no extra at all is refused. */
@RunWith(RobolectricTestRunner::class)
class IMRouteHandlerTest {

    /**
     * Idles the main looper first so work already posted there has run, then blocks the test
     * thread on the suspend call.
     */
    private fun resolve(intent: Intent): Result<ConversationDetailEnterParams> {
        shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { IMRouteHandler.createEnterParams(intent) }
    }

    @Test
    fun aSerializedConversationOpensAsTheCurrentOneAndNoExtraIsRefused() {
        val opened = resolve(Intent().putExtra("conversation", """{"conversationId":"c7","needIndex":true}"""))

        // The casts fail the test unless the result is a Success holding current-conversation
        // params.
        val params = (opened as Result.Success).data as ConversationDetailEnterParams.CurrentConversationEnterParams
        // Both values come straight from the JSON extra.
        assertEquals("c7" to true, params.conversationId to params.needIndex)
        assertEquals(-1, (resolve(Intent()) as Result.Failure).code)
    }

    @Test
    fun aConversationIdWithoutAnImLoginIsRefusedAsNotOpenable() {
        // This test never logs in to IM, so the id cannot be turned into a conversation.
        val result = resolve(Intent().putExtra("conversation_id", "c7"))

        assertTrue(result is Result.Failure)
        assertEquals(-100, (result as Result.Failure).code)
    }
}
