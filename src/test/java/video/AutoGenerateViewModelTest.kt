/*
 * Checks AutoGenerateViewModel's state changes against a local HTTP server. searchProduct moves
 * goodsState according to what the search returns, and getProductPointData fills result and
 * genVideoUrlDataWrapper from the seeded draft answer. updateProductList then rewrites only the
 * selling points. Tests read currentState after awaitMain has let the requests finish on the main
 * looper.
 */
package video

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.viewModel.assemViewModelLazy
import com.selralin.seller.business.auto_generate.viewmodel.ApiState
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateViewModel
import com.selralin.seller.business.auto_generate.viewmodel.GoodsState
import java.net.HttpURLConnection
import java.net.URL
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer

/** The auto-generate entry page's model: the seller's products, the generate answer kept once, the seller's own selling points. */
@RunWith(RobolectricTestRunner::class)
class AutoGenerateViewModelTest {
    private val server = ApiStandInServer()
    private lateinit var base: String

    @Before
    fun setUp() {
        // start() returns the base URL, which ends with a slash so the API paths below append to
        // it directly.
        base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /** The model as the page's pieces get it: in the host activity's store. */
    private fun model(): AutoGenerateViewModel {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The view model key here carries an "assem_" prefix before the class name; each call
        // builds a new host, so the store starts empty.
        return assemViewModelLazy(AutoGenerateViewModel::class, { "assem_" + AutoGenerateViewModel::class.java.name },
            { host }, { host.viewModelStore }).value
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 10 ms per round; a timeout
     * is left for the following assertion to report.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aSellerWithoutProductsIsAskedToAddOneAndAFailedSearchShowsTheFailure() {
        val model = model()
        assertEquals(GoodsState.PAGE_INIT, model.currentState.goodsState)
        model.searchProduct()
        // Nothing is seeded for product search, so the seller has no products.
        awaitMain { model.currentState.goodsState == GoodsState.ADD_PRODUCT }
        assertEquals(GoodsState.ADD_PRODUCT, model.currentState.goodsState)

        // The same model is reused, so a search against the stopped server must move it from
        // ADD_PRODUCT to PAGE_FAILED.
        server.stop()
        model.searchProduct()
        awaitMain { model.currentState.goodsState == GoodsState.PAGE_FAILED }
        assertEquals(GoodsState.PAGE_FAILED, model.currentState.goodsState)
    }

    @Test
    fun theProductsAnswerIsKeptOnceAndTheSellersEditReplacesOnlyItsSellingPoints() {
        (URL(base + "api/app/seller/video_center/video_url_data").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.write("""{"video_url_data_id": "vd1", "selling_points": ["Soft cotton"]}""".toByteArray())
            // Reading the reply makes sure the seed is stored before the model asks for it.
            inputStream.readBytes()
            disconnect()
        }
        val model = model()
        model.getProductPointData("p1")
        awaitMain { model.currentState.apiState == ApiState.API_SUCCESS }
        val state = model.currentState
        assertEquals(GoodsState.SELECT_FINISHED_PRODUCT, state.goodsState)
        assertEquals(listOf("Soft cotton"), state.result?.data?.sellingPoints)
        // the editor's view of the same answer, not yet in its text
        assertFalse(requireNotNull(state.genVideoUrlDataWrapper).isConsumed)
        assertEquals("vd1", state.genVideoUrlDataWrapper?.data?.videoUrlDataId)

        // the seller's text: split at both commas, empty pieces dropped, the rest of the answer kept
        model.updateProductList("a,,b，c")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("a", "b", "c"), model.currentState.result?.data?.sellingPoints)
        assertEquals("vd1", model.currentState.result?.data?.videoUrlDataId)
        // After the edit the wrapper reads as consumed, unlike right after the fetch.
        assertTrue(requireNotNull(model.currentState.genVideoUrlDataWrapper).isConsumed)
    }

    @Test
    fun withoutAnAnswerTheModelKeepsAnEmptyOne() {
        val model = model()
        // No draft answer is seeded for p2.
        model.getProductPointData("p2")
        awaitMain { model.currentState.apiState == ApiState.API_FAILED }
        assertEquals(ApiState.API_FAILED, model.currentState.apiState)
        assertEquals(null, model.currentState.result?.data?.videoUrlDataId)
        // This passes only if result itself exists, because a null result would make the left side
        // null rather than an empty list.
        assertEquals(emptyList<String>(), model.currentState.result?.data?.sellingPoints)
    }
}
