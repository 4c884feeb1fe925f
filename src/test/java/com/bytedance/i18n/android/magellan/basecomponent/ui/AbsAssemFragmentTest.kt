/*
 * Checks the lifecycle logging AbsAssemFragment does by itself. A fragment is added to a resumed
 * activity, and the activity is run down to destroy. The "FragmentLogger" lines for that fragment
 * instance must then read created, resumed, paused, destroyed in order.
 */
package com.bytedance.i18n.android.magellan.basecomponent.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AbsAssemFragmentTest {
    class PageFragment : AbsAssemFragment() {
        /**
         * A bare FrameLayout is the only thing the subclass adds, so every logged step comes from
         * the base class.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun anAssemFragmentsBuiltInCallbacksSeeItsLifecycleInOrder() {
        // Clearing ShadowLog drops lines left by earlier tests.
        ShadowLog.clear()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = PageFragment()
        // commitNow attaches the fragment synchronously, so it reaches resumed before the activity
        // is torn down.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        controller.pause().stop().destroy()

        // Lines are matched by class name, "@", the fragment's hashCode and a space. For example,
        // "PageFragment@123 resumed" becomes "resumed"; lines from other fragments are dropped.
        val me = "PageFragment@${fragment.hashCode()} "
        val steps = ShadowLog.getLogsForTag("FragmentLogger").map { it.msg }.filter { it.startsWith(me) }.map { it.removePrefix(me) }
        assertEquals(listOf("created", "resumed", "paused", "destroyed"), steps)
    }
}
