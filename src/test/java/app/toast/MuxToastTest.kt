/*
 * Checks that MuxToast shows a centred text toast with the given duration, and drops calls that
 * have empty text or a null context.
 */
package app.toast

import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MuxToastTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun toastShowsItsTextCentredAndSkipsEmptyText() {
        MuxToast.show(context, "Saved", Toast.LENGTH_LONG)
        MuxToast.show(context, "")
        MuxToast.show(null, "No context")
        // The toasts are posted to the main looper, and idling it runs them before the shadow
        // counts them.
        ShadowLooper.idleMainLooper()

        // Only the first of the three calls shows a toast: the empty text and the null context are
        // each skipped.
        assertEquals(1, ShadowToast.shownToastCount())
        val toast = ShadowToast.getLatestToast()
        assertEquals("Saved", (toast.view as TextView).text.toString())
        assertEquals(Gravity.CENTER, toast.gravity)
        assertEquals(Toast.LENGTH_LONG, toast.duration)
    }
}
