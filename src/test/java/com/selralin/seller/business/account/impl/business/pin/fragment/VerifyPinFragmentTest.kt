/*
 * Opens the PIN verify sheet with showVerifyPin over a bare FragmentActivity, types a six-digit
 * PIN the server refuses, and waits for the page's response. The input is cleared, and the error
 * text stays visible and non-blank. The activity is paused, stopped and destroyed in finally, even
 * when an assertion fails.
 */
package com.selralin.seller.business.account.impl.business.pin.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pin.showVerifyPin

/** The PIN verify sheet: a PIN that the sign-in stand-in refuses clears the input and leaves the refusal shown. */
@RunWith(RobolectricTestRunner::class)
class VerifyPinFragmentTest {
    /**
     * Runs the looper first and then sleeps 20 ms; it returns silently after 10 s, leaving the
     * verdict to the assertions that follow.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aRefusedPinClearsTheInputAndKeepsTheErrorShown() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        try {
            showVerifyPin(activity.get(), "withdraw", "wallet") {}
            // The sheet is found under the tag VerifyPinFragment and its child manager holds the
            // VerifyPinFragment; it is looked up again on each call because it appears only after
            // looper work.
            fun sheet() = activity.get().supportFragmentManager.findFragmentByTag("VerifyPinFragment")
                ?.childFragmentManager?.fragments?.filterIsInstance<VerifyPinFragment>()?.firstOrNull()
            awaitMain { sheet() != null }
            val view = sheet()!!.requireView()
            val input = view.requireViewById<TextView>(R.id.password_input)
            val error = view.requireViewById<TextView>(R.id.error_text)

            // Typing the full PIN alone starts the check, with no button press.
            input.setText("123456")
            // The cleared input marks that the refusal has been handled.
            awaitMain { input.text.isEmpty() }
            assertEquals("", input.text.toString())
            assertTrue(error.text.isNotBlank())
            assertEquals(View.VISIBLE, error.visibility)
        } finally {
            activity.pause().stop().destroy()
        }
    }
}
