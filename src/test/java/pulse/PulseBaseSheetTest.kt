/*
 * Shows the sheet through an activity's fragment manager under Robolectric and idles the main
 * looper after each show or dismiss, because those steps run as posted work. One test counts the
 * dismiss callbacks and checks the dialog's type. The other calls show twice before the looper has
 * run.
 */
package pulse

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseBaseSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The pulse bottom sheet: shown over a page as a bottom sheet dialog, it tells its dismiss listener when it closes. */
@RunWith(RobolectricTestRunner::class)
class PulseBaseSheetTest {
    @Test
    fun theSheetShowsAsABottomSheetAndTellsItsListenerWhenDismissed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var dismissed = 0
        val sheet = PulseBaseSheet().apply { setDismissListener { dismissed++ } }
        sheet.show(activity.supportFragmentManager, "sheet")
        // show only schedules the fragment transaction, and the dialog is created and shown once
        // the looper runs it.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.dialog?.isShowing == true)
        assertTrue(sheet.dialog is PulseBaseSheet.InnerBottomSheetDialog)

        // The listener count is checked only after the looper idles, since the dismiss is
        // completed by posted work.
        sheet.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, dismissed)
    }

    @Test
    fun aSecondShowBeforeTheFirstHasRunAddsTheSheetOnlyOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = PulseBaseSheet()
        sheet.show(activity.supportFragmentManager, "sheet")
        // The second show is queued before the first has run, yet the manager ends up holding this
        // sheet once.
        sheet.show(activity.supportFragmentManager, "sheet")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.dialog?.isShowing == true)
        assertEquals(1, activity.supportFragmentManager.fragments.count { it === sheet })
    }
}
