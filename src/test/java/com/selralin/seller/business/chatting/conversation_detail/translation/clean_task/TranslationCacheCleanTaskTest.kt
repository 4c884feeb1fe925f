/*
 * Fills the translation access-time repo with conversation ids and their last-active times, makes
 * a repo directory for some conversations under the app's files dir, and runs
 * TranslationCacheCleanTask to check that only the hundred most recent stay, in the time repo and
 * on disk.
 */
package com.selralin.seller.business.chatting.conversation_detail.translation.clean_task

import com.bytedance.keva.Keva
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TranslationCacheCleanTaskTest {
    private fun repoDir(conversation: String) =
        File(RuntimeEnvironment.getApplication().filesDir, "keva/repo/im_msg_translation_$conversation").apply { mkdirs() }

    @Test
    fun theTaskDropsTheConversationsOutsideTheHundredMostRecentlyActive() {
        val accessTimes = Keva.getRepo("im_msg_translation_least_active_time")
        val now = System.currentTimeMillis()
        // c2 to c101 get times from 100 seconds down to 1 second before now, so c101 is the
        // newest; c0 and c1 have directories but no time yet.
        for (i in 2 until 102) accessTimes.storeLong("c$i", now - (102 - i) * 1000L)
        val oldest = repoDir("c0")
        val second = repoDir("c1")
        val kept = repoDir("c2")

        // A hundred known conversations are all kept.
        TranslationCacheCleanTask().run()
        assertEquals(100, accessTimes.count())
        assertTrue(kept.exists())

        // Two less recently active ones push the count over a hundred: those two go, repo and access time.
        accessTimes.storeLong("c0", now - 200_000L)
        accessTimes.storeLong("c1", now - 150_000L)
        TranslationCacheCleanTask().run()

        assertEquals(100, accessTimes.count())
        assertFalse(accessTimes.contains("c0"))
        assertFalse(accessTimes.contains("c1"))
        assertTrue(accessTimes.contains("c2"))
        assertFalse(oldest.exists())
        assertFalse(second.exists())
        assertTrue(kept.exists())
    }
}
