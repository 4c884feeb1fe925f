/*
 * Inflates the automatic-response settings layout in the app's light theme and drives its first
 * radio row. A checked-change listener records every value it gets, so the test can tell a refused
 * tap from an accepted one. The main looper is idled after each click so that any work the click
 * posts runs before the row's state is checked.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The automatic-response settings bind their radio rows; a tap on a row checks it only when the interceptor agrees. */
@RunWith(RobolectricTestRunner::class)
class ChatAutomaticResponseBindingTest {

    @Test
    fun aRowTapIsAppliedOnlyWhenTheInterceptorAllowsIt() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Wraps the activity in the app's light theme so that theme attributes the layout
        // references resolve during inflation.
        val context = ContextThemeWrapper(activity, R.style.MuxTheme_App_Light)
        val binding = ChatSettingAutomaticResponseAssemBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.chat_setting_automatic_response_assem, null, false))
        activity.setContentView(binding.root)
        val radio = binding.radioOne
        // Collects every value the listener reports; the final check relies on a refused tap
        // adding nothing here.
        val changes = mutableListOf<Boolean>()
        radio.setOnCheckedChangeListener { changes += it }

        // The interceptor receives the proposed checked state, and returning false vetoes it.
        radio.setOnCheckedChangeInterceptor { false }
        radio.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(radio.isChecked())

        // Passing the proposed state through lets the tap on the unchecked row, which proposes
        // true, go ahead.
        radio.setOnCheckedChangeInterceptor { it }
        radio.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(radio.isChecked())
        // Exactly one true: the vetoed tap reported nothing and the allowed one reported once.
        assertEquals(listOf(true), changes)

        // A row without a subtitle hides the subtitle line.
        radio.setSubtitle(null)
        // The !! fails the test outright if the row has no view with this id.
        assertEquals(View.GONE, radio.findViewById<View>(R.id.radio_subtitle)!!.visibility)
    }
}
