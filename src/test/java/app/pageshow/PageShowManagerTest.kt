/*
 * Checks that pausing a page resets the live PageInfo at once while the btm_page_show event keeps
 * the values the page had before the reset. awaitWorker posts a latch countdown to the BTM thread
 * executor and waits up to 10 seconds, and AppLog's events are read only after that task has run.
 */
package app.pageshow

import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.impl.page.model.PageInfo
import com.bytedance.android.btm.impl.page.model.PageState
import com.ss.android.common.applog.AppLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PageShowManagerTest {

    private fun awaitWorker() {
        val done = CountDownLatch(1)
        BtmSDK.getThreadExecutor().post(Runnable { done.countDown() }, true)
        assertTrue(done.await(10, TimeUnit.SECONDS))
    }

    @Test
    fun aPausedPageGoesOutAsItsPageShowWithTheDataItHadBeforeTheReset() {
        // Cleared so single() below sees only this test's events.
        AppLog.clearEvents()
        // Values that must come back in the event: btm a1.b1.c0.d0, step 2 and show id show-1.
        val page = PageInfo(pageId = "p1", pageBtm = "a1.b1.c0.d0", step = 2, pageShowId = "show-1").apply {
            firstShow = true
            duration = 1200L
        }
        val state = PageState().apply { pageInfo = page }

        PageShowManager.onPagePaused(page, state, isBack = true)

        // The live page is marked sent and its show data reset at once ...
        assertTrue(state.sentEvent)
        assertEquals(0L, page.duration)
        assertEquals(false, page.firstShow)
        awaitWorker()
        // ... while the show sent on the worker carries the data the page had when it paused.
        val show = AppLog.events().single { it.name == "btm_page_show" }.params!!
        assertEquals("a1.b1.c0.d0", show.getString("btm"))
        assertEquals(2, show.getInt("step"))
        assertEquals("show-1", show.getString("btm_show_id"))
        // isBack true goes out as "1".
        assertEquals("1", show.getString("is_back"))
        // The event still says first_show "1" and duration 1200 although the page now has false
        // and 0.
        assertEquals("1", show.getString("first_show"))
        assertEquals(1200L, show.getLong("duration"))
    }
}
