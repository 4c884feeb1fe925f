/*
 * Shows the side sheet through an activity's fragment manager under Robolectric, idling the main
 * looper so the show and the close complete. It then clicks the sheet's mask view and checks that
 * the sheet is no longer added.
 */
package pulse

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSideSheet
import com.selralin.seller.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The pulse side sheet: shown over a page, a tap on its dimmed mask closes it. */
@RunWith(RobolectricTestRunner::class)
class PulseSideSheetTest {
    @Test
    fun aTapOnTheMaskClosesTheSheet() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = PulseSideSheet()
        sheet.show(activity.supportFragmentManager, "side")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.dialog?.isShowing == true)

        // performClick calls the mask's click listener directly; the sheet counts as closed once
        // it is no longer added to the manager.
        sheet.requireView().findViewById<View>(R.id.mask)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isAdded)
    }
}
