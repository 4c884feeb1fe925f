/*
 * Renders the verification flow's default fragments in Robolectric activities and checks their
 * texts, visibility and reactions to clicks. show() attaches a fragment to an activity's content
 * view and drains the main looper; texts() collects the strings a view tree shows. Pages that read
 * flow data find it in IxrerexViewModel's savedState on the same activity, seeded before show().
 * Host plays the flow's activity where a page opens the file picker or reports loading.
 */
package verify

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.ixrerex.defaultui.R
import com.ixrerex.core.data.country.Country
import com.ixrerex.defaultui.view.BaseFragment
import com.ixrerex.defaultui.view.BlankFragment
import com.ixrerex.defaultui.view.CardOverlayView
import com.ixrerex.defaultui.view.DigitalIdentitySelectionFragment
import com.ixrerex.defaultui.view.IDScanFragment
import com.ixrerex.defaultui.view.scan.scanstates.IDScanState
import com.ixrerex.defaultui.view.LoadingView
import com.ixrerex.defaultui.view.SupportedDocumentsAdapter
import com.ixrerex.defaultui.view.SupportedDocumentsItem
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import ixrerex.dui.DefaultScanState
import ixrerex.dui.HoldStillEvent
import ixrerex.dui.IDFlipScanState
import ixrerex.dui.PartScanState
import ixrerex.dui.TooltipBundle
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Bundle

/** The verification flow's default pages, shown in a page as the flow shows them. */
@RunWith(RobolectricTestRunner::class)
class VerificationDefaultPagesTest {
    /**
     * Creates and starts a plain FragmentActivity by default; tests that seed a view model or need
     * Host pass their own activity.
     */
    private fun show(page: Fragment, activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()): View {
        // commitNow adds the fragment synchronously, and the looper drain then runs anything its
        // views posted, so requireView() has a view to return.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return page.requireView()
    }

    /**
     * Depth-first list of every TextView's text, with the view itself before its children in child
     * order. Buttons count as TextViews, and empty strings are kept, so callers filter them where
     * a layout has blank labels.
     */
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
    fun theFaceRetryPageShowsTheTipsOfItsReasonAndItsRetryWithoutAScanIsOfferedAgain() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The retry reason is put in the activity's view model before show(), for the page to read
        // when its view is built.
        ViewModelProvider(activity)[IxrerexViewModel::class.java].savedState["currentRetryData"] = IxrerexRetryReason(3003, "too bright")
        val root = show(FaceRetryFragment(), activity)
        val page = root.context
        // The texts come in order: the title for the reason, two help lines each with a marker
        // prefix, then the retry button.
        assertEquals(listOf(page.getString(R.string.ixrerex_face_reject_title_too_bright),
            "\u2022 " + page.getString(R.string.ixrerex_face_help_too_bright),
            "\u2022 " + page.getString(R.string.ixrerex_face_help_lighting),
            page.getString(R.string.ixrerex_button_retry)), texts(root))
        val retry = root.findViewById<MaterialButton>(R.id.btn_face_retry)!!
        assertTrue(retry.isEnabled)
        retry.performClick()
        // no scan part to retry (the verification stand-in has none): the button is offered again
        assertTrue(retry.isEnabled)
        assertEquals(page.getString(R.string.ixrerex_button_retry), retry.text.toString())
    }

    /** The flow's host: it starts the file picker for the pages and keeps the picker's result. */
    class Host : FragmentActivity(), BaseFragment.Callback {
        /**
         * Every loading state the pages report, in order, so a test can check the latest.
         */
        val loadingStates = mutableListOf<LoadingView.State>()
        override fun updateLoadingState(state: LoadingView.State) {
            loadingStates += state
        }
        override val lastActivityResult = MutableLiveData<ActivityResult>()
        /**
         * Registered in a property initializer, which runs at construction, before the activity is
         * started as the result API requires; each result becomes lastActivityResult's value.
         */
        override val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { lastActivityResult.value = it }
    }

    @Test
    fun theDigitalIdentityPageShowsItsDocumentAndItsUploadOpensThePickerWhoseResultItHandles() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // The page reads the document and the country code from this savedState; BRA selects the
        // Brazilian texts and help picture.
        ViewModelProvider(host)[IxrerexViewModel::class.java].savedState.apply {
            set("currentDocument", IxrerexDigitalDocument("Driver licence"))
            set("countryCode", "BRA")
        }
        val root = show(DigitalIdentitySelectionFragment(), host)
        assertEquals(listOf("Driver licence", host.getString(R.string.ixrerex_brazil_cnh_subtitle),
            host.getString(R.string.ixrerex_brazil_cnh_upload_button)), texts(root).filter { it.isNotEmpty() })
        // the help picture is for Brazil's documents
        assertTrue(root.findViewById<View>(R.id.did_help_image_container)!!.visibility == View.VISIBLE)

        root.findViewById<View>(R.id.did_file_container)!!.performClick()
        // The upload tap must start a document picker for a result; Robolectric records the start
        // instead of launching anything.
        val picker = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        assertEquals(View.INVISIBLE, root.visibility)
        // cancelled: the page shows again
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, root.visibility)

        // a result without a file: the page says the file can't be read
        root.findViewById<View>(R.id.did_file_container)!!.performClick()
        // An OK result with an empty Intent carries no file, and the page answers with the
        // not-readable message.
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(host.getString(R.string.ixrerex_dv_retry_not_readable),
            root.findViewById<TextView>(R.id.tv_description_selection)!!.text.toString())
    }

    @Test
    fun theSupportedDocumentsFilterByCountryNameOrCodeAndOnlyTheFirstCountryHasNoDivider() {
        val germany = Country("DEU", "Germany")
        val brazil = Country("BRA", "Brazil")
        // Rows with a null document are country headers and the others are documents under them;
        // the list holds two countries with one document each.
        val adapter = SupportedDocumentsAdapter(listOf(SupportedDocumentsItem(germany, null, 1), SupportedDocumentsItem(germany, "Passport", 2),
            SupportedDocumentsItem(brazil, null, 1), SupportedDocumentsItem(brazil, "CNH", 2)))
        val parent = RecyclerView(RuntimeEnvironment.getApplication()).apply { layoutManager = LinearLayoutManager(context) }
        // Builds a holder of the view type the adapter gives for that position and binds it, as
        // RecyclerView would.
        fun row(position: Int) = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)).also { adapter.onBindViewHolder(it, position) }
        assertEquals(View.GONE, (row(0) as SupportedDocumentsAdapter.CountryViewHolder).divider.visibility)
        assertEquals("Passport", (row(1) as SupportedDocumentsAdapter.DocumentViewHolder).tvDocument.text.toString())
        assertEquals(View.VISIBLE, (row(2) as SupportedDocumentsAdapter.CountryViewHolder).divider.visibility)

        // bra keeps only Brazil's header and its document, two rows, although the code is stored
        // as BRA.
        adapter.updateViewWithFiltering("bra")
        assertEquals(2, adapter.itemCount)
        assertEquals("Brazil", (row(0) as SupportedDocumentsAdapter.CountryViewHolder).tvCountry.text.toString())
        adapter.updateViewWithFiltering("deu")
        assertEquals("Germany", (row(0) as SupportedDocumentsAdapter.CountryViewHolder).tvCountry.text.toString())
        // A blank query of only spaces restores all four rows.
        adapter.updateViewWithFiltering("  ")
        assertEquals(4, adapter.itemCount)
    }

    @Test
    fun theCardOutlineEndsLowerTheLessTheCardIsTilted() {
        val card = CardOverlayView(RuntimeEnvironment.getApplication())
        assertEquals(0, card.getEstimatedHeight())
        card.layout(0, 0, 1000, 1000)
        // The expectations derive the outline from the 1000 by 1000 layout. The stroke is half of
        // what the width leaves beside getEstimatedWidth(), and the card height is the remaining
        // width over 1.58, truncated.
        val stroke = (1000 - card.getEstimatedWidth()) / 2
        val cardHeight = ((1000 - 2 * stroke) / 1.58f).toInt()
        // Untilted, the outline ends half a card below the centre at 500. If the estimated width
        // were 900, the stroke is 50, the card height is 900 / 1.58 = 569, and the expected bottom
        // is 500 + 284 = 784.
        assertEquals(500 + cardHeight / 2, card.getEstimatedHeight())
        card.tilt = 60f
        // At a tilt of 60 the half-height below the centre is halved again, giving 500 + 142 = 642
        // in that example.
        assertEquals(500 + (cardHeight / 2) / 2, card.getEstimatedHeight())
        assertEquals(10_000f, card.getEstimatedCameraDistance())
    }

    @Test
    fun theIdScanPageOffersItsHelpTellsItsStateTheScansHintsAndWaitsWhileProcessing() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val state = DefaultScanState()
        val page = IDScanFragment(state)
        val root = show(page, host)
        // no scan part in the flow: no shutter
        assertEquals(View.GONE, root.findViewById<View>(R.id.btn_shutter)!!.visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.btn_help)!!.visibility)

        // handleStarted is what gives the help button its tooltip text; handleProcessing later
        // clears it.
        page.handleStarted()
        val help = root.findViewById<View>(R.id.btn_help)!!
        assertEquals(host.getString(R.string.ixrerex_id_scan_tooltip), help.tooltipText)
        // a hold-still hint without its time holds still for 1.5 s
        page.handleScanUpdate(IxrerexScanUpdate.HOLD_STILL, null)
        assertEquals(1500L, (state.lastEvent as HoldStillEvent).duration)

        help.performClick()
        // Tapping help records the TooltipBundle object as the scan state's last event and opens a
        // dialog whose only text is the tooltip.
        assertEquals(TooltipBundle, state.lastEvent)
        assertEquals(listOf(host.getString(R.string.ixrerex_id_scan_tooltip)), texts(ShadowDialog.getLatestDialog().window!!.decorView))

        // Processing hands a PROGRESS loading state to the Host callback.
        page.handleProcessing()
        assertEquals(LoadingView.ViewState.PROGRESS, host.loadingStates.last().viewState)
        assertEquals(null, help.tooltipText)
    }

    @Test
    fun aSavedScanStateComesBackByItsNameAndAPartStateWithoutItsPartIsTheFront() {
        // restore looks the state up by the name stored under scanStateName; IDFlipScanState comes
        // back as that same object.
        assertEquals(IDFlipScanState, IDScanState.restore(Bundle().apply { putString("scanStateName", "IDFlipScanState") }))
        val part = IDScanState.restore(Bundle().apply { putString("scanStateName", "PartScanState") }) as PartScanState
        assertEquals(IxrerexCredentialPart.FRONT, part.part)
        // a capture state needs its part and its scan mode
        assertEquals(null, IDScanState.restore(Bundle().apply {
            putString("scanStateName", "CaptureScanState")
            putSerializable("scanStateCredentialPart", IxrerexCredentialPart.FRONT)
        }))
        assertEquals(null, IDScanState.restore(null))
    }
}
