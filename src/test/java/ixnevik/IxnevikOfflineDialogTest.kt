/*
 * Launches IxnevikOfflineDialog through Robolectric with the title, message and dialog id extras
 * and reads its views. The first test also checks that one page shows per title: a second launch
 * with the same title finishes at once, clicking the first action finishes the shown page, and
 * after destroy the same title launches without finishing. A launch without extras finishes
 * immediately.
 */
package ixnevik

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.bytedance.ixnevik.offline.base.dialog.IxnevikOfflineDialog
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The offline alert page (IxnevikOfflineDialog), started by its class with the extras that its show builds. */
@RunWith(RobolectricTestRunner::class)
class IxnevikOfflineDialogTest {
    /**
     * Only the title varies, because the duplicate check in the first test compares pages by
     * title.
     */
    private fun intent(title: String) = Intent(RuntimeEnvironment.getApplication(), IxnevikOfflineDialog::class.java)
        .putExtra("extra_title", title)
        .putExtra("extra_message", "The request was blocked")
        .putExtra("extra_dialog_id", "d1")

    @Test
    fun showsItsTitleMessageAndActionsAndClosesOnGetIt() {
        val page = Robolectric.buildActivity(IxnevikOfflineDialog::class.java, intent("Offline")).setup()
        val dialog = page.get()
        assertEquals("Offline", dialog.findViewById<TextView>(R.id.dialog_title)!!.text.toString())
        assertEquals("The request was blocked", dialog.findViewById<TextView>(R.id.dialog_message)!!.text.toString())
        val actions = dialog.findViewById<android.view.ViewGroup>(R.id.action_container)!!
        // The button labels are read in child order, so the expected list also fixes their order.
        val names = (0 until actions.childCount).map { (actions.getChildAt(it) as Button).text.toString() }
        assertEquals(listOf("GET IT", "IGNORE ONE TIME", "NEVER SHOW THIS"), names)

        // a second alert of the same title while this one shows closes at once
        val twice = Robolectric.buildActivity(IxnevikOfflineDialog::class.java, intent("Offline")).setup().get()
        assertTrue(twice.isFinishing)

        (actions.getChildAt(0) as Button).performClick()
        // The click is on the first child, "GET IT".
        assertTrue(dialog.isFinishing)
        // The same title is allowed to show again only after this destroy.
        page.destroy()
        // once it is gone, the title may show again
        assertFalse(Robolectric.buildActivity(IxnevikOfflineDialog::class.java, intent("Offline")).setup().get().isFinishing)
    }

    @Test
    fun closesAtOnceWithoutItsExtras() {
        // This intent has no extras at all.
        val dialog = Robolectric.buildActivity(IxnevikOfflineDialog::class.java).setup().get()
        assertTrue(dialog.isFinishing)
    }
}
