package com.bytedance.android.btm.api

import android.app.Activity
import android.widget.FrameLayout
import com.bytedance.android.btm.api.model.PageFinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BtmPageChainTest {
    @Test
    fun eachPageKeepsThePageItWasEnteredFromAndEventsReadItBack() {
        val splash = Robolectric.buildActivity(Activity::class.java).create().get()
        val main = Robolectric.buildActivity(Activity::class.java).create().get()
        val detail = Robolectric.buildActivity(Activity::class.java).create().get()
        BtmSDK.registerBtmPageOnCreate(splash, "a8116.b31444", "")
        BtmSDK.registerBtmPageOnCreate(main, "a8116.b8927", null)
        BtmSDK.registerBtmPageOnCreate(detail, "a8116.b50940", "token-from-push")

        // An event on a view inside the main page reads the page before it in the chain.
        val button = FrameLayout(main)
        main.setContentView(button)
        val params = BtmSDK.createReportParams("a8116.b8927.c1.d1", PageFinder.via(button))
        assertEquals("a8116.b8927.c1.d1", params["btm"])
        assertEquals("a8116.b31444", params["btm_pre"])
        val mainInfo = BtmSDK.getBtmPageInfo(PageFinder.via(main))!!
        assertEquals(BtmSDK.getBtmPageInfo(PageFinder.via(splash))!!.step + 1, mainInfo.step)
        assertEquals(mainInfo.pageId, BtmSDK.getPageId(PageFinder.via(mainInfo.pageId)))

        // A page opened with a source token keeps the token as its source.
        assertEquals("token-from-push", BtmSDK.getBtmPageInfo(PageFinder.via(detail))!!.btmPre)
        assertNull(BtmSDK.getBtmPageInfo(PageFinder.via(Robolectric.buildActivity(Activity::class.java).get())))
    }
}
