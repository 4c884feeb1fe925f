package com.bytedance.android.btm.impl

import android.app.Activity
import android.view.View
import app.btm.page.BufferQueue
import app.btm.page.PageRecorder
import app.page.BtmConfigHolder
import app.page.HybridContainerClass
import com.bytedance.android.btm.api.BtmPageLifecycle
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.i18n.magellan.infra.btm.BtmInitTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegisterBtmPageHelperTest {

    /** An activity that hosts hybrid pages, as the Spark page activity does. */
    class ContainerActivity : Activity()

    /**
     * A btm registered by a view (the bridge's registerBtmPage) becomes the shown page of the hybrid container the
     * view is in; a later btm of another page is a front-end jump from it; no btm, no page.
     */
    @Test
    fun aViewRegistersItsContainersPageAndAnotherBtmJumpsFromIt() {
        BufferQueue.clear()
        BtmConfigHolder.register(HybridContainerClass(ContainerActivity::class.java))
        BtmInitTask().run()
        val controller = Robolectric.buildActivity(ContainerActivity::class.java).create().start().resume()
        try {
            val activity = controller.get()
            val view = View(activity)
            activity.setContentView(view)
            assertEquals(false to "btm is empty", BtmSDK.service.registerBtmPage(view, "", null))

            assertEquals(true to "", BtmSDK.service.registerBtmPage(view, "a8116.b100", null))
            val stack = PageRecorder.getPageInfoStack(activity)!!
            assertEquals("a8116.b100", stack.current().pageBtm)
            assertEquals(BtmPageLifecycle.State.RESUMED, stack.pageState)
            assertSame(activity, PageRecorder.getViewToPageMap()[view]!!.get())

            assertEquals(true to "", BtmSDK.service.registerBtmPage(view, "a8116.b101", null))
            assertEquals("a8116.b101", stack.current().pageBtm)
            assertEquals("a8116.b100", stack.current().btmPre)
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
