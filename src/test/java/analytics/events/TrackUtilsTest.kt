/*
 * Checks TrackUtils' click and page-show helpers against a sink installed before each test. A
 * click from a fragment gains its activity's page params and is kept as the last click, a show
 * from a plain object sends only its own params, and params bound to a view reach clicks from its
 * children. Each event is awaited by name, since the helpers deliver off the test thread.
 */
package analytics.events

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.albedor.PageTrackable
import com.alvabex.lib.track.TrackParams
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList
import tracking.EventSink
import tracking.GlobalTrackParams

@RunWith(RobolectricTestRunner::class)
class TrackUtilsTest {

    private val sent = CopyOnWriteArrayList<Pair<String, JSONObject?>>()

    @Before
    fun setUp() {
        GlobalTrackParams.init(RuntimeEnvironment.getApplication(), object : EventSink {
            override fun onEvent(name: String, params: JSONObject?) {
                sent.add(name to params)
            }
        })
    }

    private fun sentEvent(name: String): JSONObject {
        val deadline = System.currentTimeMillis() + 10_000
        while (sent.none { it.first == name } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return sent.first { it.first == name }.second!!
    }

    @Test
    fun clickFromAFragmentCarriesItsPagesParamsAndIsKeptAsTheLastClick() {
        val page = Robolectric.buildActivity(ShopPage::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment at once, so it has its activity when trackClick looks
        // for the page.
        page.supportFragmentManager.beginTransaction().add(fragment, "tax").commitNow()

        TrackUtils.trackClick(fragment, "claim_tax_code") { put("step", "1") }

        val params = sentEvent("button_click")
        assertEquals("claim_tax_code", params.getString("click_for"))
        assertEquals("1", params.getString("step"))
        assertEquals("shop_page", params.getString("page_name"))
        assertEquals("s1", params.getString("shop_id"))
        // The last click's params keep click_for's value under click_from, along with the page's
        // shop_id.
        val last = getLastTrackParams().params
        assertEquals("claim_tax_code", last["click_from"])
        assertEquals("s1", last["shop_id"])
    }

    @Test
    fun showWithNoPageNodeSendsOnlyItsOwnParams() {
        // A plain object has no page to take params from, so no page_name is added.
        TrackUtils.trackPageShow(Any(), "module") { put("module_name", "tips") }

        val params = sentEvent("page_show")
        assertEquals("module", params.getString("type"))
        assertEquals("tips", params.getString("module_name"))
        assertFalse(params.has("page_name"))
    }

    @Test
    fun paramsBoundToAViewReachClicksFromItsChildren() {
        val app = RuntimeEnvironment.getApplication()
        val list = FrameLayout(app)
        val item = View(app)
        list.addView(item)
        // Params are bound on the parent only; the child's click picks them up through the view
        // tree.
        TrackUtils.setTrackParams(list) { it.put("module_name", "faq_search_result") }

        TrackUtils.trackClick(item, "question")

        val params = sentEvent("button_click")
        assertEquals("question", params.getString("click_for"))
        assertEquals("faq_search_result", params.getString("module_name"))
    }
}

/**
 * Its popup id is sent as page_name, and fillTrackParams adds shop_id after the interface's
 * default.
 */
class ShopPage : FragmentActivity(), PageTrackable {
    override fun getPopupId() = "shop_page"

    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        params.put("shop_id", "s1")
    }
}
