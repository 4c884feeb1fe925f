/*
 * Checks PageRegistrationCallback's register and unregister paths for an activity, a view and a
 * dialog. A registered activity gets page info with its btm in CREATED state. A view is held in
 * PageRecorder's view list and a dialog in its dialog map keyed by the window's decor view, and
 * unregistering removes them. The last test also runs BtmInitTask. It checks that a dialog and a
 * view hang in their activity's tree, and that DialogFilter lets a dialog resume only once it is
 * showing.
 */
package app.lifecycle.tracking

import android.app.Activity
import android.app.Dialog
import android.view.View
import app.btm.page.ActivityTreeRegistry
import app.btm.page.BufferQueue
import app.btm.page.PageRecorder
import app.page.BtmPageInstance
import app.pagestate.InvalidReason
import app.pagestate.ResumeFuncOrigin
import com.bytedance.android.btm.api.BtmPageLifecycle
import com.bytedance.android.btm.impl.page.lifecycle.layer2.DialogFilter
import com.bytedance.i18n.magellan.infra.btm.BtmInitTask
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
        // The buffer is static and is emptied so no earlier test's entry is left.
        BufferQueue.clear()
    }

    @Test
    fun aRegisteredPageIsCreatedWithItsBtmAndAnUnregisteredViewIsForgotten() {
        // The activity is only created, and registering it puts its page in CREATED state.
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        PageRegistrationCallback.onRegisterPage(BtmPageInstance(WeakReference(activity), btm = "a7.b1"))
        assertEquals("a7.b1", PageRecorder.getPageInfo(activity)!!.pageBtm)
        assertEquals(BtmPageLifecycle.State.CREATED, PageRecorder.getPageInfoStack(activity)!!.pageState)

        val view = View(activity)
        val instance = BtmPageInstance(WeakReference(view), btm = "a7.b2")
        PageRegistrationCallback.onRegisterPage(instance)
        // The list holds weak references, so it is searched by identity on each referent.
        assertTrue(PageRecorder.getViewList().any { it.get() === view })
        PageRegistrationCallback.onUnregisterPage(instance)
        assertFalse(PageRecorder.getViewList().any { it.get() === view })
        // After unregistering, the view has no info stack left.
        assertNull(PageRecorder.getPageInfoStack(view))
    }

    @Test
    fun anUnregisteredDialogIsNoLongerFoundThroughItsDecorView() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val dialog = Dialog(activity)
        val instance = BtmPageInstance(WeakReference(dialog), btm = "a7.b5")
        PageRegistrationCallback.onRegisterPage(instance)
        // The dialog map is keyed by the dialog's window decor view, not the dialog itself.
        val decorView = dialog.window!!.decorView
        assertTrue(PageRecorder.getDialogMap().keys.any { it.get() === decorView })
        PageRegistrationCallback.onUnregisterPage(instance)
        // After unregistering, that decor view is no longer a key.
        assertFalse(PageRecorder.getDialogMap().keys.any { it.get() === decorView })
    }

    @Test
    fun aRegisteredDialogOrViewHangsInItsActivitysTreeAndADialogResumesOnlyWhenShowing() {
        // BtmInitTask runs only in this test.
        BtmInitTask().run()
        // The activity is resumed before the dialog and view are registered.
        val controller = Robolectric.buildActivity(Activity::class.java).create().start().resume()
        val activity = controller.get()
        val dialog = Dialog(activity)
        val view = View(activity)
        PageRegistrationCallback.onRegisterPage(BtmPageInstance(WeakReference(dialog), btm = "a7.b3"))
        PageRegistrationCallback.onRegisterPage(BtmPageInstance(WeakReference(view), btm = "a7.b4"))
        // The tree is looked up by the activity, and the dialog and view are found in it as nodes.
        val tree = ActivityTreeRegistry.getTreeByObject(activity)!!
        // The dialog's node is marked as a page.
        assertTrue(tree.findNodeByValue(dialog)!!.isPage)
        assertNotNull(tree.findNodeByValue(view))
        assertEquals("a7.b3", PageRecorder.getPageInfo(dialog)!!.pageBtm)
        assertEquals("a7.b4", PageRecorder.getPageInfo(view)!!.pageBtm)

        // Before `show()`, the dialog's resume is refused with DialogNotShowing.
        assertEquals(InvalidReason.DialogNotShowing, DialogFilter.onResumed(dialog, ResumeFuncOrigin.System))
        dialog.show()
        // Once shown, no reason is returned, and the dialog's page is RESUMED.
        assertNull(DialogFilter.onResumed(dialog, ResumeFuncOrigin.System))
        assertEquals(BtmPageLifecycle.State.RESUMED, PageRecorder.getPageInfoStack(dialog)!!.pageState)
        // The activity is ended so the dialog and view go with it.
        controller.pause().stop().destroy()
    }
}
