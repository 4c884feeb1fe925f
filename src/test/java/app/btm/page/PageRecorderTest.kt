/*
 * Checks PageRecorder's records for each page, where any object can be the page: info stacks, page
 * models, the latest btm node, source btms and page lookup from a BtmItem. The first test builds a
 * home-to-detail hop by hand and reads it back as a chain from BtmServiceImpl's chain recorder.
 * The last test walks a page through FragmentTracker's resume, pause and destroy, then removes its
 * info stack.
 */
package app.btm.page

import android.app.Activity
import app.btm.util.BtmFormatUtil
import app.lifecycle.tracking.FragmentTracker
import btm.model.BtmItem
import com.bytedance.android.btm.api.BtmPageLifecycle
import com.bytedance.android.btm.impl.BtmServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageRecorderTest {
    @Test
    fun btmsRecordedOnPagesReadBackAsTheChainInOrder() {
        val home = Robolectric.buildActivity(Activity::class.java).create().get()
        val detail = Robolectric.buildActivity(Activity::class.java).create().get()
        val homeInfo = PageRecorder.getOrCreatePageInfoStack(home, false).current()
            .apply { pageId = "home_1"; pageBtm = "a1.b1.c0.d0"; pageShowId = "show_home"; step = 1 }
        val detailInfo = PageRecorder.getOrCreatePageInfoStack(detail, false).current()
            .apply { pageId = "detail_1"; pageBtm = "a1.b2.c0.d0"; pageShowId = "show_detail" }

        // A click on home opens detail: the click's btm id is the source of the detail page.
        val click = BtmFormatUtil.formatBtm("a1.b1.c3.d4")
        // The click becomes home's latest btm node, which carries home's pageShowId, as read back
        // below.
        PageRecorder.updateLatestBtmIdNode(click, homeInfo, BtmItem(click, isNonEvent = true), null)
        // Gives detail the click as its source, along with its step and the source page id.
        PageRecorder.putSourceBtm(detail, click, homeInfo.step + 1, homeInfo.pageId)
        val shown = BtmFormatUtil.formatBtm("a1.b2")
        PageRecorder.updateLatestBtmIdNode(shown, detailInfo, BtmItem(shown, isNonEvent = true), null)
        val chain = BtmServiceImpl.chainRecorderExp
        // The click's own source is "a0.b0.c0.d0"; the chain output below does not include it.
        chain.putBtm(click, "a0.b0.c0.d0", false)
        // Detail's btmPre is the click that putSourceBtm stored, which links shown back to click
        // in the chain.
        chain.putBtm(shown, detailInfo.btmPre, false)

        assertEquals(2, detailInfo.step)
        assertEquals("show_home", homeInfo.latestBtmIdNode?.pageShowId)
        // Only the click was recorded on a node whose pageId is home_1.
        assertEquals(setOf(click), PageRecorder.filterBtmIds { it.pageId == "home_1" })
        // Walks back from shown, with 10 as the limit. The output lists entries oldest first,
        // comma-joined: "a1.b2" appears in its formatted form and btm_show_id holds the two page
        // ids in chain order.
        val json = chain.getBtmChainJson(shown, 10)
        assertEquals("a1.b1.c3.d4,a1.b2.c0.d0", json.getString("btm"))
        assertEquals("home_1,detail_1", json.getString("btm_show_id"))
    }

    @Test
    fun anItemWithNoViewOrViewPagerFindsItsFallbackPage() {
        val page = Any()
        val item = BtmItem("a1.b1.c0.d0").apply { fallbackPage = page }
        // The item has neither a view nor a view pager, so the lookup returns its fallbackPage,
        // the very same object.
        assertSame(page, PageRecorder.findPageByItem(item))
    }

    @Test
    fun lifecycleStatesReachThePageAndADestroyedPageStaysReadable() {
        val page = Any()
        val stack = PageRecorder.getOrCreatePageInfoStack(page, false)
        val model = PageRecorder.getOrCreatePageModel(page)
        FragmentTracker.onResumed(page)
        // The resume is seen on the info stack's nativeState and the pause on the page model's
        // state.
        assertEquals(BtmPageLifecycle.State.RESUMED, stack.nativeState)
        FragmentTracker.onPaused(page)
        assertEquals(BtmPageLifecycle.State.PAUSED, model.state)
        // startTime reads 0 after the pause.
        assertEquals(0L, model.startTime)
        FragmentTracker.onDestroyed(page)
        // Destroying the page drops its page model.
        assertNull(PageRecorder.getPageModel(page))

        // The info stack survives the destroy: the first remove returns true, the same stack is
        // still returned afterwards, and a second remove returns false.
        assertTrue(PageRecorder.removePageInfoStack(page))
        assertSame(stack, PageRecorder.getPageInfoStack(page))
        assertFalse(PageRecorder.removePageInfoStack(page))
    }
}
