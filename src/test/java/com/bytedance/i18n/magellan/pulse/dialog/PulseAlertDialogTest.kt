/*
 * Shows a PulseAlertDialog on a themed AppCompatActivity. The main looper is idled after show and
 * after each tap, so the fragment transaction and the click work are done before the asserts.
 */
package com.bytedance.i18n.magellan.pulse.dialog

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The alert shows its title and text, a button per action, and closes when the tapped action says so. */
@RunWith(RobolectricTestRunner::class)
class PulseAlertDialogTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so the dialog's views can find its
            // attributes.
            setTheme(com.selralin.seller.R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun theAlertShowsItsTextsAndButtonsAndClosesWhenAnActionAgrees() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        var keepOpen = true
        val dialog = PulseAlertDialog.create("Leave page?", "Your changes are lost.", "Leave", "Stay",
            positiveCallback = { true }, negativeCallback = { keepOpen = false; false })
        dialog.show(activity.supportFragmentManager, "alert")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Leave page?", dialog.viewBinding.titleView.text.toString())
        assertEquals("Your changes are lost.", dialog.viewBinding.messageView.text.toString())
        // Vertical bar: the positive action on top, the negative one below it.
        val buttons = (0 until dialog.viewBinding.header.childCount).map { dialog.viewBinding.header.getChildAt(it) as TextView }
        assertEquals(listOf("Leave", "Stay"), buttons.map { it.text.toString() })

        buttons[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(keepOpen)
        // The dialog is still added after the negative tap, because that action returned false.
        assertTrue(dialog.isAdded)

        buttons[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive action returned true, so its tap closed and removed the dialog.
        assertFalse(dialog.isAdded)
    }
}
