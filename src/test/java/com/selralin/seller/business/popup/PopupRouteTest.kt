/*
 * Opens the popup/pulse and popup/dynamic routes through SmartRouter and checks the dialog each
 * one shows. setUp sets BaseApplication.instance, runs the router init, builds a FragmentActivity
 * and adds a HomeLayer for it. open() adds layer=HomePageLayer to the route, and dialog() then
 * looks for the resulting fragment by tag. Tests cover button clicks, routing with no layer over
 * MainActivity, a pulse popup with an empty button list, and a dynamic popup of an unknown type.
 * tearDown clears PopupManager so that the layer does not outlive the test.
 */
package com.selralin.seller.business.popup

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.popup2.PopupManager
import app.ui.lifecycle.LifecycleBinder
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.home.ui.HomeLayer
import com.selralin.seller.business.main.MainActivity
import com.selralin.seller.business.sellerinfo.address.edit.NewAddressActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The popup routes show their dialog over the page's popup layer; a button opens its action and closes it. */
@RunWith(RobolectricTestRunner::class)
class PopupRouteTest {
    private lateinit var activity: FragmentActivity
    /**
     * Two buttons: only "Add address" carries an action, the warehouse edit link, while "Later"
     * has none.
     */
    private val buttons = """[{"type":1,"text":"Add address","action":"ttseller://setting/warehouse/edit"},{"type":2,"text":"Later"}]"""

    @Before
    fun setUp() {
        // The start's router init: a button's action is opened with no context, from the app.
        BaseApplication.instance = RuntimeEnvironment.getApplication()
        SmartRouterInitTask().run()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The page's popup layer, as the home page adds its own.
        PopupManager.addLayer(HomeLayer(LifecycleBinder(activity, activity)))
    }

    @After
    fun tearDown() {
        PopupManager.clear()
    }

    private fun open(route: String, vararg params: Pair<String, String>): Boolean {
        // Every value is URL-encoded because the buttons JSON contains quotes, braces, colons and
        // slashes. The route is opened against the test activity and the looper is idled so the
        // dialog commits. open() returns whether the router accepted the URL, which does not mean
        // a dialog was shown.
        val url = "ttseller://$route?layer=HomePageLayer&" + params.joinToString("&") { (k, v) -> k + "=" + Uri.encode(v) }
        val opened = SmartRouter.buildRoute(activity, url).open()
        shadowOf(Looper.getMainLooper()).idle()
        return opened
    }

    /**
     * The nullable cast gives null when no fragment has the tag.
     */
    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun thePulsePopupRouteShowsItsDialogWhoseButtonOpensItsActionAndClosesIt() {
        // The identifier parameter goes along with the other values but is not checked afterwards.
        assertTrue(open("popup/pulse", "title" to "Notice", "content" to "Stock runs out", "buttons" to buttons, "identifier" to "stock"))
        val popup = dialog("pulse_dialog")!!
        val shown = texts(popup.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Notice", "Stock runs out", "Add address", "Later")))

        withText(popup.requireView(), "Add address")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NewAddressActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
        // The click both opens the action's page and removes the dialog.
        assertFalse(popup.isAdded)
    }

    @Test
    fun aPopupRoutedWithoutALayerShowsOverTheMainScreen() {
        // With no layer parameter in the URL, the dialog is expected to appear in MainActivity's
        // fragment manager. The activity is destroyed at the end.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val url = "ttseller://popup/pulse?title=Notice&buttons=" + Uri.encode(buttons)
        assertTrue(SmartRouter.buildRoute(main.get(), url).open())
        shadowOf(Looper.getMainLooper()).idle()
        val popup = main.get().supportFragmentManager.findFragmentByTag("pulse_dialog") as DialogFragment?
        assertTrue(texts(popup!!.requireView()).contains("Notice"))
        main.destroy()
    }

    @Test
    fun aPulsePopupWithoutButtonsShowsNothing() {
        // The result of open() is not asserted; what counts is that no dialog appears for an empty
        // button list.
        open("popup/pulse", "title" to "Notice", "buttons" to "[]")
        assertNull(dialog("pulse_dialog"))
    }

    @Test
    fun theDynamicPopupRouteShowsItsDialogWhoseButtonClosesIt() {
        assertTrue(open("popup/dynamic", "type" to "1", "title" to "New rewards", "content" to "Claim them", "buttons" to buttons))
        val popup = dialog("dynamic_dialog")!!
        val shown = texts(popup.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("New rewards", "Claim them", "Add address", "Later")))

        withText(popup.requireView(), "Later")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popup.isAdded)
        // "Later" has no action, so closing the dialog starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aDynamicPopupOfNoKnownTypeShowsNothing() {
        // The router still accepts the URL for type "7", but no dialog appears.
        assertTrue(open("popup/dynamic", "type" to "7", "title" to "New rewards", "buttons" to buttons))
        assertNull(dialog("dynamic_dialog"))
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
