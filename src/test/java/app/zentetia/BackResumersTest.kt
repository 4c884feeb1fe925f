/*
 * Drives page lifecycle events for real activities through PageLifecycleDispatcher. It checks how
 * BackgroundWatcher and BackActivityResumer resume a paused page from its activity's PageTree.
 * pausedPage builds an activity and registers its tree, then creates, resumes and pauses its page
 * in that order, so the recorder holds a paused stack. The buffer queue is cleared before each
 * test so that each test starts with an empty queue.
 */
package app.zentetia

import android.app.Activity
import app.btm.lifecycle.PageLifecycleDispatcher
import app.btm.page.ActivityTreeRegistry
import app.btm.page.BufferQueue
import app.btm.page.PageRecorder
import app.btm.util.WeakKey
import app.pagestate.PageEventSource
import app.pagestate.ResumeFuncOrigin
import com.bytedance.android.btm.api.BtmPageLifecycle
import com.bytedance.android.btm.api.PageProp
import com.bytedance.android.btm.impl.page.model.PageTree
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackResumersTest {

    @Before
    fun emptyTheBuffer() {
        BufferQueue.clear()
    }

    private fun pausedPage(btm: String, source: PageEventSource): Pair<Activity, PageTree> {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val tree = PageTree(activity).also { ActivityTreeRegistry.register(it) }
        // The page info stack exists only after onPageCreated, so the !! on the next line depends
        // on this call.
        PageLifecycleDispatcher.onPageCreated(activity, PageProp(btm), false, null, null)
        val stack = PageRecorder.getPageInfoStack(activity)!!
        PageLifecycleDispatcher.onPageResumed2(activity, stack, ResumeFuncOrigin.System)
        PageLifecycleDispatcher.onPagePaused(activity, stack, source)
        return activity to tree
    }

    @Test
    fun aPageWaitingInTheTreeResumesWithTheOriginOfTheReturn() {
        val (home, homeTree) = pausedPage("a5.b1", PageEventSource.EnterBackground)
        // Adding the activity to pendingListeners marks its page as waiting in the tree.
        homeTree.pendingListeners.add(WeakKey(home))
        BackgroundWatcher.resumeFromTree(home, homeTree)
        val homeStack = PageRecorder.getPageInfoStack(home)!!
        assertEquals(BtmPageLifecycle.State.RESUMED, homeStack.pageState)
        // The resume is tagged with the resumer's origin: BackgroundWatcher gives Background, and
        // BackActivityResumer gives BackActivity.
        assertEquals(ResumeFuncOrigin.Background, homeStack.current().resumeFuncOrigin)

        // Home is paused again as a forward move before the list page is built, so only the list
        // page is resumed next.
        PageLifecycleDispatcher.onPagePaused(home, homeStack, PageEventSource.ManualForward)
        val (list, listTree) = pausedPage("a5.b2", PageEventSource.ManualBack)
        // This time the page waits in eventListeners instead of pendingListeners, and
        // BackActivityResumer still resumes it.
        listTree.eventListeners.add(WeakKey(list))
        BackActivityResumer.resumeFromTree(list, listTree)
        assertEquals(ResumeFuncOrigin.BackActivity, PageRecorder.getPageInfo(list)!!.resumeFuncOrigin)
    }

    @Test
    fun withNoPageWaitingTheTreesTopPageResumesUnlessItsActivityIsFinishing() {
        val (home, homeTree) = pausedPage("a6.b1", PageEventSource.EnterBackground)
        // With no listener added, the tree's top page, home, is resumed.
        BackgroundWatcher.resumeFromTree(home, homeTree)
        assertEquals(BtmPageLifecycle.State.RESUMED, PageRecorder.getPageInfoStack(home)!!.pageState)

        val (closing, closingTree) = pausedPage("a6.b2", PageEventSource.ManualBack)
        // A finishing activity's page stays paused even though it is the top page of its tree.
        closing.finish()
        BackgroundWatcher.resumeFromTree(closing, closingTree)
        assertEquals(BtmPageLifecycle.State.PAUSED, PageRecorder.getPageInfoStack(closing)!!.pageState)
    }
}
