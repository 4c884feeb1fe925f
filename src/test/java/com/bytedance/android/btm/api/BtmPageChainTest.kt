package com.bytedance.android.btm.api

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.btm.page.BufferQueue
import app.btm.page.PageRecorder
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.magellan.infra.btm.BtmInitTask
import launcher.StartApp
import com.ss.android.common.applog.AppLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BtmPageChainTest {

    /** A fragment that registers itself as a page when it is created, as the login and register fragments do. */
    class LoginPage : Fragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            BtmSDK.registerBtmPageOnCreate(this, "a8116.b9904", null)
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    /** An activity that registers itself as the page [btm] when it is created, as the app's pages do, then is shown. */
    private fun show(btm: String): ActivityController<Activity> {
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        BtmSDK.registerBtmPageOnCreate(controller.get(), btm, "")
        return controller.start().resume().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * A page registered on create is followed by the page lifecycle: once the next page shows, its show goes out with
     * its btm, and an event on a view of the next page reads that page as its source.
     */
    @Test
    fun aPageRegisteredOnCreateIsShownReportedAndReadBackByEvents() {
        BufferQueue.clear()
        AppLog.clearEvents()
        BtmInitTask().run()
        val splash = show("a8116.b31444")
        assertEquals("a8116.b31444", PageRecorder.getPageInfo(splash.get())!!.pageBtm)
        splash.pause()
        val main = show("a8116.b8927")
        try {
            val done = CountDownLatch(1)
            BtmSDK.getThreadExecutor().post(Runnable { done.countDown() }, true)
            assertTrue(done.await(10, TimeUnit.SECONDS))
            // Only the splash page's show is checked: a page that an earlier test left shown is reported first.
            val shown = AppLog.events().filter { it.name == "btm_page_show" && it.params!!.optString("btm") == "a8116.b31444" }
            assertEquals(1, shown.size)

            val button = FrameLayout(main.get())
            main.get().setContentView(button)
            val params = BtmSDK.createReportParams("a8116.b8927.c1.d1", PageFinder.via(button))
            val mainInfo = BtmSDK.getBtmPageInfo(PageFinder.via(main.get()))!!
            assertEquals("a8116.b8927.c1.d1", params["btm"])
            assertEquals("a8116.b31444.c0.d0", params["btm_pre"])
            assertEquals(mainInfo.pageId, BtmSDK.getPageId(PageFinder.via(mainInfo.pageId)))
            assertNull(BtmSDK.getBtmPageInfo(PageFinder.via(Robolectric.buildActivity(Activity::class.java).get())))
        } finally {
            main.pause().stop().destroy()
            splash.stop().destroy()
        }
    }

    /**
     * The app's launcher page, opened from the start as the launcher opens it: the app's init started the tracking
     * (BtmInitTask), the splash page registers itself, and once the next page shows, the splash page's show goes out
     * with its btm.
     */
    @Test
    fun theLauncherPageIsTrackedByTheTrackingThatTheAppsInitStarted() {
        AppLog.clearEvents()
        val next = StartApp.launch(null)
        try {
            assertNotEquals("a8116.b31444", PageRecorder.getPageInfo(next)?.pageBtm)
            val done = CountDownLatch(1)
            BtmSDK.getThreadExecutor().post(Runnable { done.countDown() }, true)
            assertTrue(done.await(10, TimeUnit.SECONDS))
            assertTrue(AppLog.events().any { it.name == "btm_page_show" && it.params!!.optString("btm") == "a8116.b31444" })
        } finally {
            next.finish()
        }
    }

    /** A fragment page registered on create is shown in its activity, and an event on its view reads the fragment's page. */
    @Test
    fun anEventOnAFragmentPagesViewReadsTheFragmentsPage() {
        BufferQueue.clear()
        BtmInitTask().run()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).create()
        BtmSDK.registerBtmPageOnCreate(host.get(), "a8116.b8124", "")
        host.start().resume()
        try {
            val login = LoginPage()
            host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, login).commitNow()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(BtmPageLifecycle.State.RESUMED, PageRecorder.getPageInfoStack(login)!!.pageState)
            val params = BtmSDK.createReportParams("a8116.b9904.c1.d1", PageFinder.via(login.requireView()))
            assertEquals("a8116.b8124.c0.d0", params["btm_pre"])
            assertEquals("a8116.b9904", BtmSDK.getBtmPageInfo(PageFinder.via(login.requireView()))!!.pageBtm)
        } finally {
            host.pause().stop().destroy()
        }
    }

    /** A fragment page has no activity start of its own: it gets its show id as it resumes, and its show is reported with it. */
    @Test
    fun aFragmentPageShownIsReportedWithItsOwnShowId() {
        BufferQueue.clear()
        AppLog.clearEvents()
        BtmInitTask().run()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).create()
        BtmSDK.registerBtmPageOnCreate(host.get(), "a8116.b8125", "")
        host.start().resume()
        val login = LoginPage()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, login).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val showId = PageRecorder.getPageInfo(login)!!.pageShowId
        assertNotNull(showId)
        assertNotEquals(PageRecorder.getPageInfo(host.get())!!.pageShowId, showId)
        host.pause()
        val next = show("a8116.b8928")
        try {
            val done = CountDownLatch(1)
            BtmSDK.getThreadExecutor().post(Runnable { done.countDown() }, true)
            assertTrue(done.await(10, TimeUnit.SECONDS))
            val shown = AppLog.events().single { it.name == "btm_page_show" && it.params!!.optString("btm") == "a8116.b9904" }
            assertEquals(showId, shown.params!!.getString("btm_show_id"))
        } finally {
            next.pause().stop().destroy()
            host.stop().destroy()
        }
    }
}
