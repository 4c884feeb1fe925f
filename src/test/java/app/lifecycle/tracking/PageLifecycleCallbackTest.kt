/*
 * Checks how the BTM page tracking reports a page's show. Each test shows an activity registered
 * as a page, then pauses it, or pauses and stops it. The current page state holds the paused
 * page's info and a flag, and it is not reported yet. Showing the next page reports that state
 * once as a btm_page_show event, which the test reads after waiting for the BTM worker. Each test
 * starts from an empty buffer, cleared events and a fresh BtmInitTask run. The activities it shows
 * are destroyed after it.
 */
package app.lifecycle.tracking

import android.app.Activity
import app.btm.lifecycle.PageLifecycleDispatcher
import app.btm.page.BufferQueue
import app.btm.page.PageRecorder
import app.page.BtmPageInstance
import com.bytedance.android.btm.api.BtmPageLifecycle
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.impl.page.model.PageFlag
import com.bytedance.i18n.magellan.infra.btm.BtmInitTask
import com.ss.android.common.applog.AppLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PageLifecycleCallbackTest {

    @Before
    fun startTheTracking() {
        // The buffer and the logged events are cleared first, so each test's event filters match
        // only its own pages.
        BufferQueue.clear()
        AppLog.clearEvents()
        // BtmInitTask runs before each test.
        BtmInitTask().run()
    }

    /**
     * Every controller `show` builds is kept so `endTheActivities` can end it.
     */
    private val shown = mutableListOf<ActivityController<Activity>>()

    /** The activity tracker is process-wide: the activities end, so the app is left in the background. */
    @After
    fun endTheActivities() {
        // Only activities not yet destroyed are ended; destroying one again would fail.
        shown.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
    }

    /** An activity that registers itself as the BTM page [btm] when it is created, then is shown. */
    private fun show(btm: String): ActivityController<Activity> {
        // The activity is created but not started, so the page is registered between create and
        // start.
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        PageRegistrationCallback.onRegisterPage(BtmPageInstance(WeakReference(controller.get()), btm = btm))
        shown += controller
        // Starting and resuming after registration makes the page go through the start and resume
        // callbacks as a registered page.
        return controller.start().resume()
    }

    /**
     * Blocks for up to 10 seconds until a runnable posted to the BTM thread executor runs; the
     * events are read only after that.
     */
    private fun awaitWorker() {
        val done = CountDownLatch(1)
        BtmSDK.getThreadExecutor().post(Runnable { done.countDown() }, true)
        // If the runnable has not run within 10 seconds, the test fails here instead of reading
        // incomplete events.
        assertTrue(done.await(10, TimeUnit.SECONDS))
    }

    @Test
    fun aPageShownThenPausedIsTheStateTheNextPageReportsItsShowFrom() {
        val home = show("a9.b1")
        val homeInfo = PageRecorder.getPageInfo(home.get())!!
        // A shown page's info stack is RESUMED.
        assertEquals(BtmPageLifecycle.State.RESUMED, PageRecorder.getPageInfoStack(home.get())!!.pageState)

        home.pause()
        // The app's activity callbacks paused the page: its paused state holds its page info, not yet reported.
        assertEquals(BtmPageLifecycle.State.PAUSED, PageRecorder.getPageInfoStack(home.get())!!.pageState)
        val paused = PageLifecycleDispatcher.getCurrentPageState()!!
        assertSame(homeInfo, paused.pageInfo)
        // A page paused while the app stays in the foreground is flagged NOT_SURE.
        assertEquals(PageFlag.NOT_SURE, paused.flag)
        // Pausing alone reports nothing.
        assertFalse(paused.sentEvent)

        // Showing the next page is what reports the paused one.
        show("a9.b2")
        awaitWorker()
        // The next page's show reports the paused page once, as the btm_page_show that it defines.
        assertTrue(paused.sentEvent)
        val shows = AppLog.events().filter { it.name == "btm_page_show" && it.params!!.optString("btm") == "a9.b1" }.map { it.params!! }
        // Exactly one show event names a9.b1.
        assertEquals(1, shows.size)
        assertEquals("a9.b1", shows[0].getString("btm"))
        // The reported step is the step on the page info captured while the page was resumed.
        assertEquals(homeInfo.step, shows[0].getInt("step"))
        // The page is reported with is_back "0".
        assertEquals("0", shows[0].getString("is_back"))
    }

    @Test
    fun aPageLeftForTheBackgroundIsFlaggedSoAndReportedOnceTheNextPageShows() {
        val home = show("a9.c1")
        // Stopping as well as pausing makes the app leave the foreground.
        home.pause().stop()
        // The tracker saw the app leave: the paused page's state is flagged as left for the background.
        val paused = PageLifecycleDispatcher.getCurrentPageState()!!
        assertSame(PageRecorder.getPageInfo(home.get()), paused.pageInfo)
        // This state is flagged BACKGROUND instead of NOT_SURE.
        assertEquals(PageFlag.BACKGROUND, paused.flag)

        show("a9.c2")
        awaitWorker()
        assertTrue(paused.sentEvent)
        // `single` fails if the page was reported more than once.
        val show = AppLog.events().single { it.name == "btm_page_show" && it.params!!.optString("btm") == "a9.c1" }
        // A page left for the background is still reported with is_back "0".
        assertEquals("0", show.params!!.getString("is_back"))
    }

    @Test
    fun anActivityShownIsReportedWithTheShowIdItGotAsItStarted() {
        val home = show("a9.d1")
        // The show id is read while the page is resumed, before it is paused.
        val showId = PageRecorder.getPageInfo(home.get())!!.pageShowId
        assertNotNull(showId)
        home.pause()
        val next = show("a9.d2")
        awaitWorker()
        // The next page gets a different show id.
        assertNotEquals(showId, PageRecorder.getPageInfo(next.get())!!.pageShowId)
        val show = AppLog.events().single { it.name == "btm_page_show" && it.params!!.optString("btm") == "a9.d1" }
        // The event carries the id the page had while shown, not the next page's id.
        assertEquals(showId, show.params!!.getString("btm_show_id"))
    }
}
