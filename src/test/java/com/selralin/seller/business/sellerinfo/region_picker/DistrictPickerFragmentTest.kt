/*
 * Tests DistrictPickerFragment inside a bare Host activity. The test posts a district list to the
 * server's district/set endpoint with a plain OkHttpClient, then shows the picker from a nameless
 * start district and reaches it as the only child fragment of its sheet. It checks that the list
 * rows interleave letter headers with districts, checks the crumb texts and the colours, then taps
 * a district and checks the path handed to onSelect. waitUntil throws on timeout here, so a load
 * that never completes fails the test at the wait itself.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoRegionlistFragmentBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoRegionlistItemCellBinding
import com.selralin.seller.R
import logistics.data.District
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import region.picker.DistrictSelection
import region.picker.IndexedItem
import standin.server.ApiStandInServer

/** The district picker: the districts under the start region, by letter; a tap hands the path back. */
@RunWith(RobolectricTestRunner::class)
class DistrictPickerFragmentTest {

    /**
     * A minimal host that applies the app's light theme before super.onCreate, so that views
     * inflated later use that theme.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.selralin.seller.R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
        }
    }

    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Polls every 10 ms and idles the main looper each round. Once 10 seconds have passed, check()
     * throws IllegalStateException with "timed out".
     */
    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun thePickerListsTheDistrictsByLetterAndATapHandsBackThePath() {
        // Two districts under A and one under B. With one header per letter, the list has five
        // rows.
        val districts = """[{"name":"Alpha","geoname_id":"dp-a","index":"A"},{"name":"Avon","geoname_id":"dp-v","index":"A"},""" +
            """{"name":"Beta","geoname_id":"dp-b","index":"B"}]"""
        // The URL is built from the base URL property that setUp sets, and the request goes
        // through a plain OkHttpClient rather than ServiceLocator's client.
        val request = Request.Builder().url(System.getProperty(ServiceLocator.BASE_URL_SETTING) + "api/app/logistics/district/set")
            .post("""{"districts":$districts,"has_next_level":false,"last_geoid_name":"Land"}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().close()
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        var picked: List<District>? = null

        // Starts from a district with no name and the id dp-root. The chosen path arrives in
        // onSelect.
        DistrictPickerFragment.show(activity, listOf(District(null, "dp-root")), onSelect = { picked = it })
        shadowOf(Looper.getMainLooper()).idle()
        // The picker sits inside a MuxSheet tagged DistrictPickerFragment, and single() fails
        // unless it is the sheet's only child fragment.
        val sheet = activity.supportFragmentManager.findFragmentByTag("DistrictPickerFragment") as MuxSheet
        val picker = sheet.childFragmentManager.fragments.single() as DistrictPickerFragment
        val view = SellerInfoRegionlistFragmentBinding.bind(picker.requireView())
        // Five items means the load is done: the three districts plus the A and B headers.
        waitUntil { view.list.state.getItems().size == 5 }

        // Header rows are IndexedItem and show their letter. Every other row must be a
        // DistrictSelection, or the cast fails.
        val rows = view.list.state.getItems()
        assertEquals(listOf("A", "Alpha", "Avon", "B", "Beta"),
            rows.map { (it as? IndexedItem)?.index ?: (it as DistrictSelection).district.name })
        // The crumbs: the start region (no name yet) and the prompt for the next level.
        assertEquals(listOf("", "Please select"), (0 until view.layout.childCount).map { (view.layout.getChildAt(it) as TextView).text.toString() })
        assertEquals(View.GONE, view.stateView.visibility)

        // The list is measured and laid out by hand at 1080 by 1920 so that its row views exist.
        // Child 1 is then the Alpha row, right after the A header.
        view.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.list.layout(0, 0, 1080, 1920)
        val alpha = SellerInfoRegionlistItemCellBinding.bind(view.list.getChildAt(1))
        assertEquals("Alpha", alpha.text.text.toString())
        // An unpicked row and the crumbs show their colours: the crumb of the level being picked stands out.
        assertEquals(activity.getColor(R.color.region_normal_text), alpha.text.currentTextColor)
        assertEquals(listOf(activity.getColor(R.color.selected), activity.getColor(R.color.normal)),
            (0 until view.layout.childCount).map { (view.layout.getChildAt(it) as TextView).currentTextColor })
        // The pick is reported back asynchronously, hence the wait on picked.
        alpha.root.performClick()
        waitUntil { picked != null }

        // Alpha has no next level: the path is the start region, named by the server, then Alpha.
        assertEquals(listOf("Land", "Alpha"), picked!!.map { it.name })
    }
}
