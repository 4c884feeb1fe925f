/*
 * Opens the route pin/set from a plain activity through SmartRouter, reads back the intent it
 * started, and builds CreatePasswordActivity from that intent. Both tests set
 * BaseApplication.instance and run FlowEventBusInitTask before routing. One test checks that
 * Continue turns on once every visible box holds the same PIN. The other recreates the page and
 * counts the fragments in its form container.
 */
package com.selralin.seller.business.account.impl.business.password.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.resources.ViewIds
import com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.router.SmartRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The PIN page (route pin/set): its title and submit word show, and the submit turns on once the PIN is typed twice. */
@RunWith(RobolectricTestRunner::class)
class CreatePasswordActivityTest {
    @Test
    fun thePinPageShowsItsTitleAndSubmitWhichTurnsOnForATwiceTypedPin() {
        BaseApplication.instance = RuntimeEnvironment.getApplication()
        FlowEventBusInitTask().run()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(SmartRouter.buildRoute(from, "ttseller://pin/set").open())
        // Under Robolectric the route only records the start request; the page is built from the
        // intent read back from the shadow.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(CreatePasswordActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(CreatePasswordActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val root = page.window.decorView
        // containsAll lets other texts be present as well.
        assertTrue(shown<TextView>(root).map { it.text.toString() }.containsAll(listOf("Set pin title", "Continue")))
        val submit = shown<TextView>(root).single { it.text.toString() == "Continue" }
        assertFalse(submit.isEnabled)
        // The same PIN goes into every visible EditText, so the two entries agree.
        shown<EditText>(root).forEach { it.setText("Seller2024!") }
        ShadowLooper.idleMainLooper()
        assertTrue(submit.isEnabled)
    }

    @Test
    fun aRecreatedPinPageKeepsASingleFormFragment() {
        BaseApplication.instance = RuntimeEnvironment.getApplication()
        FlowEventBusInitTask().run()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(SmartRouter.buildRoute(from, "ttseller://pin/set").open())
        val page = Robolectric.buildActivity(CreatePasswordActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        ShadowLooper.idleMainLooper()

        // A configuration change recreates the page; the manager restores the form it had.
        val recreated = page.recreate().get()
        ShadowLooper.idleMainLooper()
        assertEquals(1, recreated.supportFragmentManager.fragments.count { it.id == ViewIds.createPasswordContainer })
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * isShown also requires every ancestor to be visible, so hidden parts of the page are left
     * out.
     */
    private inline fun <reified T : View> shown(root: View): List<T> = views(root).filterIsInstance<T>().filter { it.isShown }
}
