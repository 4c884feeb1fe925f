/*
 * Calls MessageListMerger directly with a list of messages, the shop info, translation results and
 * expand states (both keyed by the message id as a string), then checks each merged message. A
 * message with a translation gets it and its expand state, and the shop's own message gets the
 * shop's logo as avatar. A message with neither comes back as the same instance.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl.message

import kotlinx.coroutines.runBlocking
import message.starling.UIMessageBaseInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pigeon.state.ShopInfo
import translation2.TranslationResult
import translation2.TranslationStatus

/**
 * The chat page's message component merges each list of messages with the translation component's results and expand
 * state (by the message's server id) and the senders' logos.
 */
@RunWith(RobolectricTestRunner::class)
class MessageListMergerTest {
    /**
     * Shop id 9001 equals the sent message's senderUid, which is how the merger picks that message
     * for the logo.
     */
    private val shop = ShopInfo("9001", "Sample shop", "https://logo")

    @Test
    fun aReceivedMessageTakesItsTranslationAndItsFoldedStateAndTheShopsMessageTheShopsLogo() = runBlocking {
        val received = UIMessageBaseInfo(msgId = 9301, senderUid = "501", content = "¿Tienen la talla M?")
        val sent = UIMessageBaseInfo(msgId = 9302, senderUid = "9001", content = "Sí")
        val untranslated = UIMessageBaseInfo(msgId = 9303, senderUid = "501", content = "Gracias")
        val translation = TranslationResult("9301", mapOf("¿Tienen la talla M?" to "Do you have size M?"), TranslationStatus.SUCCESS)

        // Only 9301 has a translation and an expand state (false, folded); 9303 has neither and
        // its sender is not the shop.
        val merged = MessageListMerger()(listOf(received, sent, untranslated), null, emptyMap(), shop, mapOf("9301" to translation), mapOf("9301" to false))

        assertEquals(translation, merged[0].translatedResult)
        assertFalse(merged[0].isTranslatedExpand())
        // The sent message takes the shop's logo URL as its avatar and gets no translation, since
        // none is keyed by 9302.
        assertEquals("https://logo", merged[1].avatar)
        assertNull(merged[1].translatedResult)
        // assertSame proves an unchanged message is passed through, not copied.
        assertSame(untranslated, merged[2])
    }

    /** A translation whose message has no expand state yet shows expanded (the state the switch first folds). */
    @Test
    fun aTranslationWithoutAnExpandStateIsExpanded() = runBlocking {
        val received = UIMessageBaseInfo(msgId = 9301, senderUid = "501", content = "¿Tienen la talla M?")
        val translation = TranslationResult("9301", mapOf("¿Tienen la talla M?" to "Do you have size M?"), TranslationStatus.SUCCESS)

        // The shop is null and the expand map is null, so the only input for 9301 is its
        // translation.
        val merged = MessageListMerger()(listOf(received), null, emptyMap(), null, mapOf("9301" to translation), null)

        assertTrue(merged.single().isTranslatedExpand())
    }
}
