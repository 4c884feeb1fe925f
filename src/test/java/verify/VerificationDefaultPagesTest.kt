package verify

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.BlankFragment
import com.ixrerex.defaultui.view.FaceRetryFragment
import com.ixrerex.sdk.retry.IxrerexRetryReason
import ixrerex.dui.IxrerexViewModel
import com.ixrerex.defaultui.view.MethodSelectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The verification flow's default pages, shown in a page as the flow shows them. */
@RunWith(RobolectricTestRunner::class)
class VerificationDefaultPagesTest {
    private fun show(page: Fragment, activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()): View {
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
        assertEquals(listOf(page.getString(R.string.ixrerex_dv_method_photo_button),
            page.getString(R.string.ixrerex_dv_method_upload_pdf_button)),
            texts(root).filter { it.isNotEmpty() })
        // no credential in the flow (the verification stand-in refuses): a tap starts nothing
        root.findViewById<View>(R.id.dv_photo_container)!!.performClick()

        assertNotNull(show(BlankFragment()))
    }

    @Test
    fun theFaceRetryPageShowsTheTipsOfItsReasonAndItsRetryWaitsForTheScan() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ViewModelProvider(activity)[IxrerexViewModel::class.java].savedState["currentRetryData"] = IxrerexRetryReason(3003, "too bright")
        val root = show(FaceRetryFragment(), activity)
        val page = root.context
        assertEquals(listOf(page.getString(R.string.ixrerex_face_reject_title_too_bright),
            "\u2022 " + page.getString(R.string.ixrerex_face_help_too_bright),
            "\u2022 " + page.getString(R.string.ixrerex_face_help_lighting),
            page.getString(R.string.ixrerex_button_retry)), texts(root))
        val retry = root.findViewById<MaterialButton>(R.id.btn_face_retry)!!
        assertTrue(retry.isEnabled)
        retry.performClick()
        // the button waits for the scan, which the verification stand-in never starts
        assertFalse(retry.isEnabled)
    }
}
