/*
 * Checks how FragmentArgsBinder hands a buffered click to a page model. A resumed page "a4.b1"
 * buffers the click "a4.b1.c2.d0". A page whose view is restored from a saved Bundle takes
 * nothing. A page whose view comes with a null Bundle takes the click, and the buffer no longer
 * holds it.
 */
package app.lifecycle.tracking

import android.app.Activity
import android.os.Bundle
import app.btm.lifecycle.PageLifecycleDispatcher
import app.btm.page.BufferQueue
import app.btm.page.PageRecorder
import app.pagestate.ResumeFuncOrigin
import btm.model.BtmItem
import com.bytedance.android.btm.api.PageProp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Runs under Robolectric because a real Activity is built to own the page that buffers the click.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentArgsBinderTest {

    @Before
    fun emptyTheBuffer() {
        // The buffer is static; it is emptied before each test so an earlier test's click cannot
        // be taken here.
        BufferQueue.clear()
    }

    @Test
    fun aNewPageTakesTheBufferedClickAndARestoredOneDoesNot() {
        // The activity is only created; the page is created and resumed by hand through the
        // dispatcher.
        val home = Robolectric.buildActivity(Activity::class.java).create().get()
        PageLifecycleDispatcher.onPageCreated(home, PageProp("a4.b1"), false, null, null)
        PageLifecycleDispatcher.onPageResumed2(home, PageRecorder.getPageInfoStack(home)!!, ResumeFuncOrigin.System)
        // The click is buffered against the home page's info, which exists because of the two
        // dispatcher calls above.
        BufferQueue.addBufferBtm("a4.b1.c2.d0", BtmItem("a4.b1.c2.d0"), PageRecorder.getPageInfo(home)!!, null, null, false, null, home)

        val restored = Any()
        val restoredModel = PageRecorder.getOrCreatePageModel(restored)
        // A non-null Bundle marks the view as restored, so its model's `bufferBtm` stays null.
        FragmentArgsBinder.onViewRestored(restored, Bundle())
        assertNull(restoredModel.bufferBtm)

        val opened = Any()
        val model = PageRecorder.getOrCreatePageModel(opened)
        // A null Bundle marks the page as newly opened, so it takes the buffered click.
        FragmentArgsBinder.onViewRestored(opened, null)
        assertEquals("a4.b1.c2.d0", model.bufferBtm?.btm)
        // The click is taken once.
        assertNull(BufferQueue.peekPreFromBuffer(null))
    }
}
