/*
 * Checks that a callback an AbsFragment subclass adds in buildAction is registered in time to hear
 * the fragment's own creation. Page adds a Heard that counts onFragmentCreated calls.
 */
package com.bytedance.i18n.android.magellan.basecomponent.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import config.ConfigBuilder
import lifecycle.FragmentCallbacks
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AbsFragmentTest {
    class Heard : FragmentCallbacks() {
        var created = 0

        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            created++
        }
    }

    class Page : AbsFragment() {
        val heard = Heard()

        /**
         * The getter builds a new lambda on each read, but every lambda adds the same heard
         * instance.
         */
        override val buildAction: (ConfigBuilder<FragmentCallbacks>) -> Unit
            get() = { it.add(heard) }
    }

    @Test
    fun aCallbackASubclassAddsInItsBuildActionHearsTheFragmentCreated() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = Page()
        // The fragment is added without a view or tag, and commitNow runs its creation before the
        // assert.
        activity.supportFragmentManager.beginTransaction().add(page, null).commitNow()
        // Exactly one: the fragment is created once, so a higher count would mean the callback was
        // heard more than once.
        assertEquals(1, page.heard.created)
    }
}
