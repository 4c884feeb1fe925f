/*
 * Starts the upgrade dialog page under Robolectric with a title, a content text and an allow_close
 * flag in its extras, then reads the page's texts through StartApp.describe. The closable case
 * goes further: it finds the Cancel label inside the dialog's own window, clicks it and expects
 * the page to finish.
 */
package com.selralin.seller.business.setting.upgrade

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import launcher.StartApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The upgrade dialog page, started by its class: its extras' texts, and Cancel only where it may be closed. */
@RunWith(RobolectricTestRunner::class)
class AppUpgradeDialogActivityTest {
    /**
     * allowClose travels as a string extra, not a boolean; the tests pass "1" for a closable
     * dialog and "0" for a forced one. The main looper is idled after setup so the dialog fragment
     * is shown before any check runs.
     */
    private fun start(allowClose: String): AppUpgradeDialogActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AppUpgradeDialogActivity::class.java)
            .putExtra("title", "New version").putExtra("content", "Faster orders").putExtra("allow_close", allowClose)
        val page = Robolectric.buildActivity(AppUpgradeDialogActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    /**
     * Lists the view and everything under it, depth first with each parent before its children; a
     * view that is not a group yields only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aClosableDialogShowsItsTextsAndCancelClosesThePage() {
        val page = start("1")
        val texts = StartApp.describe(page)
        listOf("New version", "Faster orders", "Upgrade", "Cancel").forEach { assertTrue(texts, texts.contains("text: $it")) }

        // single() fails the test unless the page holds exactly one fragment. The dialog's views
        // sit in the dialog's window, not the activity's, so the search starts from that window's
        // decor view.
        val dialog = page.supportFragmentManager.fragments.single() as androidx.fragment.app.DialogFragment
        views(dialog.dialog!!.window!!.decorView).first { it is TextView && it.text.toString() == "Cancel" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aForcedDialogOffersNoCancel() {
        val texts = StartApp.describe(start("0"))
        assertTrue(texts, texts.contains("text: Upgrade"))
        assertFalse(texts, texts.contains("text: Cancel"))
    }
}
