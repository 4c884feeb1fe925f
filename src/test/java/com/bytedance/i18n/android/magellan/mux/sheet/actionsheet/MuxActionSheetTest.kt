/*
 * Shows a MuxActionSheet built with a title, one text action and a cancel row, then inspects its
 * fragment's views by id. The rows must list the actions before the cancel row. Tapping a row runs
 * that action's listener, and here the listener calls dismiss, which removes the sheet.
 */
package com.bytedance.i18n.android.magellan.mux.sheet.actionsheet

import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import app.resources.IdRes2
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The action sheet (the verify page's choice of method): its title, its actions and its cancel row; a tap runs the action. */
@RunWith(RobolectricTestRunner::class)
class MuxActionSheetTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, so the activity and the sheet it hosts
            // inflate with the MUX theme.
            setTheme(R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun theSheetShowsItsTitleAndActionsAndATapRunsTheActionAndCloses() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        var tapped = false
        MuxActionSheet.Builder()
            .setTitleRes(R.string.account_verification_method_title)
            .setCancelRes(R.string.account_verification_method_cancel)
            .addTextActions(
                MuxActionSheet.TextAction().setTextRes(R.string.account_verification_method_email)
                    .setListener { _, dismiss -> tapped = true; dismiss() }
            )
            .build()
            .show(activity.supportFragmentManager, "MuxActionSheet")
        // show commits a fragment transaction; idling the main looper runs it, so the sheet's view
        // exists.
        shadowOf(Looper.getMainLooper()).idle()

        // The fragment is found by the same tag passed to show.
        val view = activity.supportFragmentManager.findFragmentByTag("MuxActionSheet")!!.requireView()
        assertEquals(activity.getString(R.string.account_verification_method_title), view.requireViewById<TextView>(IdRes2.tv_sheet_title).text.toString())
        // Only children of lv_actions that hold a tv_action_title count as rows; mapNotNull skips
        // the rest.
        val rows = view.requireViewById<ViewGroup>(IdRes2.lv_actions).children.mapNotNull { it.findViewById<TextView>(IdRes2.tv_action_title) }.toList()
        assertEquals(
            listOf(R.string.account_verification_method_email, R.string.account_verification_method_cancel).map { activity.getString(it) },
            rows.map { it.text.toString() }
        )
        // An ARGB color of 0 is fully transparent, so every row must have been given a real text
        // color.
        assertTrue(rows.all { it.currentTextColor != 0 })

        (rows[0].parent as android.view.View).performClick()
        // The tap is on the row view, the title's parent. Idling runs the listener's dismiss
        // transaction before the checks below.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tapped)
        // A null lookup shows the dismiss removed the sheet from the fragment manager.
        assertNull(activity.supportFragmentManager.findFragmentByTag("MuxActionSheet"))
    }
}
