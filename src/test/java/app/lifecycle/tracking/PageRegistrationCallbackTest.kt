package app.lifecycle.tracking

import android.app.Activity
import android.view.View
import app.btm.page.BufferQueue
import app.btm.page.PageRecorder
import app.page.BtmPageInstance
import com.bytedance.android.btm.api.BtmPageLifecycle
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageRegistrationCallbackTest {

    @Before
    fun emptyTheBuffer() {
        BufferQueue.clear()
    }

    @Test
    fun aRegisteredPageIsCreatedWithItsBtmAndAnUnregisteredViewIsForgotten() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        PageRegistrationCallback.onRegisterPage(BtmPageInstance(WeakReference(activity), btm = "a7.b1"))
        assertEquals("a7.b1", PageRecorder.getPageInfo(activity)!!.pageBtm)
        assertEquals(BtmPageLifecycle.State.CREATED, PageRecorder.getPageInfoStack(activity)!!.pageState)

        val view = View(activity)
        val instance = BtmPageInstance(WeakReference(view), btm = "a7.b2")
        PageRegistrationCallback.onRegisterPage(instance)
        assertTrue(PageRecorder.getViewList().any { it.get() === view })
        PageRegistrationCallback.onUnregisterPage(instance)
        assertFalse(PageRecorder.getViewList().any { it.get() === view })
        assertNull(PageRecorder.getPageInfoStack(view))
    }
}
