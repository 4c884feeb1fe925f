package verify

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ixrerex.defaultui.view.BlankFragment
import com.ixrerex.defaultui.view.MethodSelectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The verification flow's default pages, shown in a page as the flow shows them. */
@RunWith(RobolectricTestRunner::class)
class VerificationDefaultPagesTest {
    private fun show(page: Fragment): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return page.requireView()
    }

    private fun texts(view: View): List<String> = ((view as? TextView)?.let { listOf(it.text.toString()) } ?: emptyList()) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theMethodSelectionOffersPhotoAndFileAndTheBlankPageShows() {
        val root = show(MethodSelectionFragment())
        val page = root.context
        assertEquals(listOf(page.getString(com.ixrerex.defaultui.R.string.ixrerex_dv_method_photo_button),
            page.getString(com.ixrerex.defaultui.R.string.ixrerex_dv_method_upload_pdf_button)),
            texts(root).filter { it.isNotEmpty() })
        // no credential in the flow (the verification stand-in refuses): a tap starts nothing
        root.findViewById<View>(com.ixrerex.defaultui.R.id.dv_photo_container)!!.performClick()

        assertNotNull(show(BlankFragment()))
    }
}
