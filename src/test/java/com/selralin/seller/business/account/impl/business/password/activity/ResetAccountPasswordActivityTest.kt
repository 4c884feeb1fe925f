/*
 * Follows the route change_password with enter_from=setting from a plain activity through
 * SmartRouter and builds ResetAccountPasswordActivity from the intent it started. The fragment in
 * the fragment container must be ResetAccountPasswordFragment. It must carry enter_from in an
 * arguments bundle other than the activity's extras object, and it must show the prompt about the
 * code and a new password.
 */
package com.selralin.seller.business.account.impl.business.password.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resources.ViewIds
import com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.account.impl.business.password.fragment.ResetAccountPasswordFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ResetAccountPasswordActivityTest {
    @Test
    fun changePasswordRouteShowsTheResetFragmentWithACopyOfTheExtras() {
        // The app-scope event bus that the page's view models use, as the init graph sets it up.
        BaseApplication.instance = RuntimeEnvironment.getApplication()
        FlowEventBusInitTask().run()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(SmartRouter.buildRoute(from, "ttseller://change_password").withParam("enter_from", "setting").open())
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(ResetAccountPasswordActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(ResetAccountPasswordActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer)
        assertTrue(fragment is ResetAccountPasswordFragment)
        assertEquals("setting", fragment!!.requireArguments().getString("enter_from"))
        // assertNotSame compares identity, so the arguments must be a separate Bundle even though
        // enter_from matches.
        assertNotSame(activity.intent.extras, fragment.arguments)
        val texts = texts(fragment.requireView())
        // Using the list as the message makes a failure print every text the page showed.
        assertTrue(texts.toString(), "Enter the code we send you and choose a new password." in texts)
    }

    /**
     * Collects the text of every TextView depth-first; views of other kinds add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
