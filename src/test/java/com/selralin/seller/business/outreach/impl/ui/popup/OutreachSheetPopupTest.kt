/*
 * Shows OutreachSheetPopup through PopupManager over a HomeLayer bound to a bare FragmentActivity,
 * against ApiStandInServer. setUp points the base URL setting at the server, sets
 * BaseApplication.instance and runs the router init so that button links can open pages, and makes
 * sure Fresco is initialized. The test checks the texts shown in the sheet, an exposure report to
 * the server, and a button click: the click opens the button's link, closes the sheet and hands
 * that button to the report callback. tearDown clears PopupManager, whose layers are held outside
 * the test instance, and then stops the server.
 */
package com.selralin.seller.business.outreach.impl.ui.popup

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.popup2.PopupManager
import app.ui.lifecycle.LifecycleBinder
import client.PopupBody
import client.PopupButton
import client.PopupMessage
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.infra.frescoinit.init.FrescoInitTask
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.facebook.drawee.backends.pipeline.Fresco
import com.selralin.seller.addPopupIfAbsent
import com.selralin.seller.business.home.ui.HomeLayer
import com.selralin.seller.business.sellerinfo.address.edit.NewAddressActivity
import enums.ButtonType
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer

/** The home page's outreach sheet (policy, big sale, core feature messages) over the home popup layer. */
@RunWith(RobolectricTestRunner::class)
class OutreachSheetPopupTest {
    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // The router init task relies on BaseApplication.instance, so it is set before the task
        // runs.
        BaseApplication.instance = RuntimeEnvironment.getApplication()
        SmartRouterInitTask().run()
        // The splash's image task, which this test's page does not pass through.
        if (!Fresco.hasBeenInitialized()) FrescoInitTask().run()
    }

    @After
    fun tearDown() {
        PopupManager.clear()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun theSheetShowsTheMessageReportsItsExposureAndItsButtonOpensItsLinkAndReportsTheClick() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A popup layer has to be added before addPopupIfAbsent can show anything over this
        // activity.
        PopupManager.addLayer(HomeLayer(LifecycleBinder(activity, activity)))
        val view = PopupButton(title = "View rules", url = "ttseller://setting/warehouse/edit", type = ButtonType.Primary)
        val message = PopupMessage(id = "m1", title = "New policy", body = PopupBody(appContents = listOf("Read the new rules"), buttons = listOf(view)))
        val completed = mutableListOf<PopupButton?>()
        // The callback records each reported button, so the list at the end shows what was
        // reported and how many times.
        OutreachSheetPopup().show(message).withReportCallback { _, button -> completed += button }.addPopupIfAbsent()
        // One idle lets the popup manager commit the sheet's fragment.
        shadowOf(Looper.getMainLooper()).idle()

        // The sheet is found by the fragment tag "OutreachSheetPopup".
        val sheet = activity.supportFragmentManager.findFragmentByTag("OutreachSheetPopup") as MuxSheet
        val shown = texts(sheet.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("New policy", "Read the new rules", "View rules")))
        // The sheet's creation reports the message's exposure to the server.
        val end = System.currentTimeMillis() + 10_000
        // The report request is waited for by polling the server's log of asked paths, without
        // idling the main looper.
        while (server.asked.none { it.startsWith("/api/app/seller/outreach/report_exposure") } && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(server.asked.toString(), server.asked.any { it.startsWith("/api/app/seller/outreach/report_exposure") })

        withText(sheet.requireView(), "View rules")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NewAddressActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
        assertFalse(sheet.isAdded)
        assertEquals(listOf<PopupButton?>(view), completed)
    }

    /**
     * Collects the text of every TextView under view, depth first, including views that are
     * hidden.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first TextView, depth first, whose text equals text exactly, or null if there is
     * none.
     */
    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }
}
