/*
 * Shows MuxSingleSelectFragment inside a PulseSheet on a FragmentActivity and waits for its rows.
 * It taps one row by walking up from its label to the nearest clickable parent. The confirm button
 * must stay disabled until then, and its click must pass the chosen item to onItemSelected.
 */
package mux

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.mux_business.sheet.MuxSingleSelectFragment
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import singleselect.MuxSelectItem

/** The single-select sheet (MuxSingleSelectFragment in a PulseSheet): a row's tap selects it, and confirm hands the selection over. */
@RunWith(RobolectricTestRunner::class)
class MuxSingleSelectFragmentTest {
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Collects every view under view, hidden ones included, in depth-first order.
     */
    private fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aTappedRowIsSelectedAndConfirmHandsItOver() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var chosen: MuxSelectItem? = null
        val page = MuxSingleSelectFragment().apply {
            title = "Size"
            confirmText = "Confirm"
            items = listOf(MuxSelectItem("s", "Small"), MuxSelectItem("l", "Large"))
            onItemSelected = { chosen = it }
        }
        PulseSheet.Builder().setContentFragment(page).build().show(activity.supportFragmentManager, "select")
        // view stays null until the sheet has created the fragment's layout, so this wait also
        // covers showing the sheet.
        awaitMain { page.view?.let { v -> all(v).any { (it as? TextView)?.text == "Large" } } == true }
        val root = page.requireView()
        // The first MuxButton in the tree is taken as the confirm button.
        val confirm = all(root).filterIsInstance<MuxButton>().first()
        assertFalse(confirm.isEnabled)

        // Climbs the label's parents until one has a click listener, then clicks it; first throws
        // if no ancestor has a listener.
        all(root).first { (it as? TextView)?.text == "Large" }.let { row -> generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
        awaitMain { confirm.isEnabled }
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        // chosen may be set after confirm's click returns, so the looper is idled until it is.
        awaitMain { chosen != null }
        assertEquals("l", chosen?.id)
    }
}
