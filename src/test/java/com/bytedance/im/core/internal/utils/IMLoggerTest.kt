/*
 * IMLogger is built over a stub client whose only meaningful member is getOptions. The other
 * members do nothing or return false. Robolectric's ShadowLog captures the android.util.Log calls,
 * so each test reads back the type and text of every line written. The options object is shared
 * with the logger, so changing it between calls changes what is written next.
 */
package com.bytedance.im.core.internal.utils

import callback.Callback2
import com.bytedance.im.core.model.Message2
import com.google.gson.JsonObject
import im.client.IMClientApi
import im.client.IMOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The IM client's log: errors always, info once enabled, debug only with the client's debug option. */
@RunWith(RobolectricTestRunner::class)
class IMLoggerTest {

    /**
     * Only getOptions matters to the logger here; the remaining members are empty stubs.
     */
    private class Client(private val options: IMOptions) : IMClientApi {
        override fun getOptions() = options
        override fun isLoggedIn() = false
        override fun sendMessageAsync(message: Message2?, callback: Callback2<Message2>?) {}
        override fun getMessagesByUser(inboxType: Int, stat: MutableMap<String, Any>?) {}
        override fun onWsConnFailed() {}
        override fun logout() {}
        override fun login(option: IMOptions?, param: JsonObject?) {}
        override fun getMessagesByInbox(inboxId: Int, inboxType: Int, stat: MutableMap<String, Any>?) {}
        override fun onWsConnSuccess() {}
    }

    /**
     * Lines under the "Puller" tag as (log type, message) pairs, in the order written.
     */
    private fun logged() = ShadowLog.getLogs().filter { it.tag == "Puller" }.map { it.type to it.msg }

    @Test
    fun linesAreWrittenByLevelAsTheClientAsks() {
        // Default options leave the logger disabled and debug off, so only the error line appears.
        val options = IMOptions.getDefault()
        val logger = IMLogger(Client(options))
        logger.info("Puller", "pull start")
        logger.error("Puller", "pull failed")
        assertEquals(listOf(android.util.Log.ERROR to "pull failed"), logged())

        ShadowLog.clear()
        // Enabling lets info through, but debug still waits on the option.
        logger.setEnabled(true)
        logger.info("Puller", "pull start")
        logger.debug("Puller", "cursor 5")
        // Setting the flag on the shared options object takes effect on the very next call.
        options.debugEnabled = true
        logger.debug("Puller", "cursor 6")
        assertEquals(listOf(android.util.Log.INFO to "pull start", android.util.Log.DEBUG to "cursor 6"), logged())
    }

    @Test
    fun aDatabaseCallsCostIsADebugLineFromItsStart() {
        val options = IMOptions.getDefault().apply { debugEnabled = true }
        val logger = IMLogger(Client(options)).apply { setEnabled(true) }
        // The start is 60 seconds ago, so the cost is at least 60000 ms.
        logger.logCost("getMemberList", System.currentTimeMillis() - 60_000)
        val line = ShadowLog.getLogs().single { it.tag == "IMSDK_DB" }
        assertEquals(android.util.Log.DEBUG, line.type)
        // The pattern "6" plus four digits accepts 60000 to 69999 ms, which leaves room for a slow
        // run.
        assert(Regex("getMemberList cost (6\\d{4})ms").matches(line.msg)) { line.msg }
    }
}
