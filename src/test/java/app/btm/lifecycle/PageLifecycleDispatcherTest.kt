/*
 * Checks how PageLifecycleDispatcher links pages through their btm. open creates an activity,
 * reports it as created with a PageProp and resumed by the system, and returns it. A page paused
 * forward by hand buffers its formatted btm as the current source, and the next opened page takes
 * it as btmPre, with a step one higher and the source page id. A page paused for the background
 * keeps its btmPre when resumed from the background. The buffer is cleared before each test so an
 * earlier page's btm cannot become the source.
 */
package app.btm.lifecycle

import android.app.Activity
import app.btm.page.BufferQueue
import app.btm.page.PageRecorder
import app.pagestate.PageEventSource
import app.pagestate.ResumeFuncOrigin
import com.bytedance.android.btm.api.PageProp
import com.bytedance.android.btm.impl.page.model.PageFlag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageLifecycleDispatcherTest {

    @Before
    fun emptyTheBuffer() {
        BufferQueue.clear()
    }

    private fun open(btm: String): Activity {
        val page = Robolectric.buildActivity(Activity::class.java).create().get()
        PageLifecycleDispatcher.onPageCreated(page, PageProp(btm), false, null, null)
        // The info stack exists once the page is created; the !! fails the test if it doesn't.
        PageLifecycleDispatcher.onPageResumed2(page, PageRecorder.getPageInfoStack(page)!!, ResumeFuncOrigin.System)
        return page
    }

    @Test
    fun aPageLeftForwardIsTheSourceOfTheNextPage() {
        val home = open("a1.b1")
        val homeInfo = PageRecorder.getPageInfo(home)!!
        // Every resumed page has a source, and its first resume is over.
        assertFalse(homeInfo.btmPre.isNullOrEmpty())
        assertFalse(homeInfo.isFirstResumeV2)

        PageLifecycleDispatcher.onPagePaused(home, PageRecorder.getPageInfoStack(home)!!, PageEventSource.ManualForward)
        assertEquals(PageFlag.FORWARD, PageLifecycleDispatcher.getCurrentPageState()!!.flag)
        // Leaving forward buffers the page's btm (formatted, with its show index) as the current source.
        val buffered = BufferQueue.currentBtm!!
        assertEquals(homeInfo.pageId, buffered.pageId)
        // startsWith because the show index follows the formatted btm; "a1.b1" comes out padded as
        // "a1.b1.c0.d0".
        assertTrue(buffered.btm.startsWith("a1.b1.c0.d0"))

        val detail = open("a1.b2")
        val detailInfo = PageRecorder.getPageInfo(detail)!!
        assertEquals(buffered.btm, detailInfo.btmPre)
        // Each forward hop raises step by one, so detail is one past home.
        assertEquals(homeInfo.step + 1, detailInfo.step)
        assertEquals(homeInfo.pageId, detailInfo.sourcePageId)
    }

    @Test
    fun aPageLeftForTheBackgroundKeepsItsSourceWhenItComesBack() {
        val home = open("a2.b1")
        val stack = PageRecorder.getPageInfoStack(home)!!
        // Read before the pause so the check after the background resume compares against the
        // source the page had before it left.
        val source = stack.current().btmPre
        PageLifecycleDispatcher.onPagePaused(home, stack, PageEventSource.EnterBackground)
        assertEquals(PageFlag.BACKGROUND, PageLifecycleDispatcher.getCurrentPageState()!!.flag)

        // The Background origin is also stored on the current page info, as checked below.
        PageLifecycleDispatcher.onPageResumed2(home, stack, ResumeFuncOrigin.Background)
        assertEquals(source, stack.current().btmPre)
        assertEquals(ResumeFuncOrigin.Background, stack.current().resumeFuncOrigin)
    }
}
