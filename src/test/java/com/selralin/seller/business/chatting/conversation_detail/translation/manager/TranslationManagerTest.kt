/*
 * Starts a TranslationManager for one conversation against a local server whose translation
 * setting and dictionary are written into a temporary folder, then follows its config and results.
 * Results are gathered by a coroutine on Dispatchers.IO that keeps the latest map from
 * getTranslationResultsFlow, while waitFor drives the main looper until a condition holds. Each
 * test sets a strategy before submitting messages; the teardown disposes the manager, cancels the
 * collector, stops the server and clears the base URL setting.
 */
package com.selralin.seller.business.chatting.conversation_detail.translation.manager

import android.os.Looper
import com.selralin.seller.business.chatting.conversation_detail.translation.manager.strategy.HistoryStrategy
import im.cs.data.HistoryMessage
import im.cs.data.HistoryMessageBody
import im.cs.data.RefMessageInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer
import translation2.TranslationConfig
import translation2.TranslationResult
import translation2.TranslationStatus
import translation2.TranslationStoredLocal
import vi1.TooltipBundle

/**
 * A conversation's translation manager reads the conversation's translation setting from the server and, while it is
 * on, has the server translate the messages handed to it into the setting's language.
 */
@RunWith(RobolectricTestRunner::class)
class TranslationManagerTest {
    /**
     * A fresh folder for each test; start lays the server's answer files out in it by request
     * path.
     */
    @get:Rule
    val data = TemporaryFolder()
    private val server = ApiStandInServer()
    /**
     * Outlives each collect call so results keeps updating; it is cancelled in tearDown.
     */
    private val collector = CoroutineScope(Dispatchers.IO)
    private var manager: TranslationManager? = null

    @After
    fun tearDown() {
        manager?.dispose()
        collector.cancel()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun start(
        translationOn: Boolean,
        conversation: String,
        languages: String = """{"es":{"target_langs":["en"],"translated_lang":"Spanish"},"en":{"target_langs":["es"],"translated_lang":"English"}}""",
    ): TranslationManager {
        // The setting's answer has source es and target en, and by default a language map naming
        // both directions; is_open_translation follows translationOn.
        data.newFolder("api", "v1", "shop_im", "shop", "conversation").resolve("translation_info.json").writeText(
            """{"is_open_translation":$translationOn,"trans_type":"auto","trans_source_lang":"es","trans_target_lang":"en",""" +
                """"source_to_target_langs":$languages}"""
        )
        // The translate answer maps one English text to its Spanish; any other text has no entry.
        data.root.resolve("api/v1/shop_im/shop/translations.json").writeText("""{"es":{"Is it in stock?":"¿Está en stock?"}}""")
        server.load(data.root)
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // Kept in manager so tearDown disposes it even when the test fails.
        return TranslationManager(conversation).also { manager = it }
    }

    private fun message(id: String, text: String) =
        HistoryMessage(id, "1", HistoryMessageBody(1000, text, "0", "501", "501", mapOf("type" to "text"), RefMessageInfo()))

    @Test
    fun whileTheServerHasTranslationOnAMessageIsTranslatedByTheServer() {
        val manager = start(translationOn = true, conversation = "0:1:7001:601")
        // The test waits for enable to turn true, once the server's setting has been read, before
        // checking the source language.
        waitFor { manager.getTranslationConfig().value.enable }
        assertEquals("es", manager.getTranslationConfig().value.sourceLang.iso)
        var results: Map<String, TranslationResult> = emptyMap()
        collector.launch { manager.getTranslationResultsFlow().collect { results = it } }
        manager.setStrategy(HistoryStrategy("601"))

        manager.submitMessages(listOf(message("9101", "Is it in stock?"), message("9102", "No dictionary word")), false)

        waitFor { results["9101"] != null }
        assertEquals(TranslationStatus.SUCCESS, results.getValue("9101").status)
        assertEquals("¿Está en stock?", results.getValue("9101").resultMap["Is it in stock?"])
        // A text the server leaves untranslated fails, and only successes are handed on.
        waitFor { server.asked.count { "/shop_im/shop/translate" in it } == 2 }
        idle()
        assertEquals(null, results["9102"])
    }

    @Test
    fun whileTheServerHasTranslationOffNothingIsSentToBeTranslated() {
        val manager = start(translationOn = false, conversation = "0:1:7001:602")
        // With translation off there is no enabled config to wait on, so the test waits for the
        // setting request itself.
        waitFor { server.asked.any { "/conversation/get_translation_info" in it } }
        idle()
        manager.setStrategy(HistoryStrategy("602"))

        manager.submitMessages(listOf(message("9201", "Is it in stock?")), false)
        idle()

        assertTrue(server.asked.none { "/shop_im/shop/translate" in it })
    }

    @Test
    fun aSettingThatListsNoLanguagesStillTurnsTranslationOn() {
        // An empty language map still gives enable true, with an empty iso for the source
        // language.
        val manager = start(translationOn = true, conversation = "0:1:7001:603", languages = "{}")
        waitFor { manager.getTranslationConfig().value.enable }
        assertEquals("", manager.getTranslationConfig().value.sourceLang.iso)
    }

    @Test
    fun aSubmittedBatchIsReadWithTheStrategySetWhenItWasSubmitted() {
        val manager = start(translationOn = true, conversation = "0:1:7001:604")
        waitFor { manager.getTranslationConfig().value.enable }
        var results: Map<String, TranslationResult> = emptyMap()
        collector.launch { manager.getTranslationResultsFlow().collect { results = it } }
        manager.setStrategy(HistoryStrategy("604"))

        manager.submitMessages(listOf(message("9401", "Is it in stock?")), false)
        // The page switches to a strategy that reads none of these messages before the batch runs.
        manager.setStrategy(object : TooltipBundle {
            override fun saveTranslations(messages: List<Any>, results: List<TranslationResult>, translationConfig: TranslationConfig) {}
            override fun getMessageUuid(message: Any) = ""
            override fun getExtras(message: Any) = emptyMap<String, String>()
            override fun getContent(message: Any) = ""
            override fun getCachedTranslation(message: Any, translationConfig: TranslationConfig): TranslationStoredLocal? = null
            override fun getMessageKey(message: Any) = ""
        })

        waitFor { results["9401"] != null }
        assertEquals("¿Está en stock?", results.getValue("9401").resultMap["Is it in stock?"])
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (the requests run on background threads), at most ten seconds. */
    private fun waitFor(done: () -> Boolean) {
        // Ten seconds from now; the final assert fails the test if the condition never held within
        // that time.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
