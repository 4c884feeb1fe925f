/*
 * Opens the task detail route through the router over a bare FragmentActivity, then inspects the
 * MuxSheet added under the tag taskDetailSheet. setUp points BaseApplication and ActivityTracker
 * at the test application and runs SmartRouterInitTask before building the activity, so the route
 * resolves and there is a top page to show over. One test collects the sheet's texts, clicks the
 * step button with a given label, and checks the started activity and the sheet's removal. The
 * other expects no sheet when the title is missing or the step list is empty.
 */
package com.selralin.seller.business.sheet

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.activity.ActivityTracker
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.sellerinfo.address.edit.NewAddressActivity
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

/** ttseller://sheet/task_detail shows the task's steps in a sheet over the top page; a step's button opens its link. */
@RunWith(RobolectricTestRunner::class)
class TaskDetailSheetTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        BaseApplication.instance = RuntimeEnvironment.getApplication()
        ActivityTracker.init(RuntimeEnvironment.getApplication())
        SmartRouterInitTask().run()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun open(title: String?, contentList: String): MuxSheet? {
        val url = "ttseller://sheet/task_detail?" + (title?.let { "title=" + Uri.encode(it) + "&" } ?: "") + "content_list=" + Uri.encode(contentList)
        assertTrue(SmartRouter.buildRoute(activity, url).open())
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("taskDetailSheet") as MuxSheet?
    }

    @Test
    fun theTaskSheetShowsItsStepsAndAStepsButtonOpensItsLinkAndClosesTheSheet() {
        // The first step has content and a button linking to the address editor; the second has
        // only a title, so a step may come without content or a button.
        val steps = """[{"title":"Add your address","content":{"origin_text":"Where buyers return items"},
            "button":{"text":"Add address","link":"ttseller://setting/warehouse/edit"}},{"title":"List a product"}]"""
        val sheet = open("Start selling", steps)!!
        val page = sheet.requireView()
        val shown = texts(page)
        assertTrue(shown.toString(), shown.containsAll(listOf("Start selling", "Add your address", "Where buyers return items", "Add address")))

        withText(page, "Add address")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The button's link is expected to start the address edit page from the test activity, and
        // the sheet must be removed after the click.
        assertEquals(NewAddressActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertFalse(sheet.isAdded)
    }

    @Test
    fun withoutATitleOrStepsNoSheetShows() {
        assertNull(open(null, """[{"title":"List a product"}]"""))
        assertNull(open("Start selling", "[]"))
    }

    /**
     * Texts of every TextView under the view, depth first in layout order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The first view, depth first, whose text equals the label exactly, or null if none does.
     */
    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }
}
