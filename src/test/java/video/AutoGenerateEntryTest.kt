/*
 * Drives the auto_generate flow end to end under Robolectric, against a local HTTP server whose
 * answers each test seeds first, either by POSTing JSON to an API path or by loading a folder of
 * JSON files. A test opens the route as a link would, takes the activity the route starts, and
 * picks a product through the sticky event bus. It then follows Generate into the preview list and
 * from there into a single video's page. The helpers chain: openPage feeds generateToPreview,
 * which feeds openVideoPage, and each stores its ActivityController in a field so tearDown can
 * destroy whatever was opened. The server's record of asked paths is how tests check which
 * requests the pages made.
 */
package video

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.bridge.event.StickyEvent
import app.bridge.event.StickyEventBus
import com.bytedance.i18n.magellan.business.video_center.auto_generate.R
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.bytedance.router.SmartRouter
import androidx.recyclerview.widget.RecyclerView
import com.selralin.seller.business.auto_generate.view.activities.AutoGenerateEntryActivity
import com.selralin.seller.business.auto_generate.view.activities.AutoGeneratePreviewActivity
import com.selralin.seller.business.auto_generate.view.activities.AutoGenerateVideoPreviewActivity
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.mux.extension.player.view.MuxPlayerView
import com.selralin.seller.business.auto_generate.view.components.GoodsCardView
import com.selralin.seller.business.auto_generate.view.components.SaveProgressView
import com.selralin.seller.business.auto_generate.view.components.SellingPointEditAreaView
import res.Strings
import dalnelio.params.JsonParams
import java.net.HttpURLConnection
import java.net.URL
import net.cyleza.ServiceLocator
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.server.ApiStandInServer

/** The auto_generate route's entry page (AutoGenerateEntryActivity): the seller's products, the picked product's generate answer, the preview it opens. */
@RunWith(RobolectricTestRunner::class)
class AutoGenerateEntryTest {
    /**
     * Every request it gets is recorded in server.asked, and the answers a test seeds last only
     * until tearDown stops it.
     */
    private val server = ApiStandInServer()
    /**
     * Ends with a slash, since every path appended to it has no leading one; entries in
     * server.asked then begin with "/api/..." or "/files/...".
     */
    private lateinit var base: String
    /**
     * These three stay null unless the test reached that page, and tearDown skips the null ones
     * through the safe calls.
     */
    private var page: ActivityController<AutoGenerateEntryActivity>? = null
    private var preview: ActivityController<AutoGeneratePreviewActivity>? = null
    private var video: ActivityController<AutoGenerateVideoPreviewActivity>? = null

    @Before
    fun setUp() {
        // start() runs before any activity is built, so every page created in the test sees this
        // base URL in the setting.
        base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
    }

    @After
    fun tearDown() {
        // Pages are torn down newest first (the video page, then the preview, then the entry
        // page), and only then is the server stopped.
        video?.pause()?.stop()?.destroy()
        preview?.pause()?.stop()?.destroy()
        page?.pause()?.stop()?.destroy()
        server.stop()
        // Clearing the property keeps the next test from seeing a base URL whose server is already
        // stopped.
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Seeds an answer by POSTing JSON to base + path. readBytes waits for the whole reply, so the
     * seed is in place before the next line runs, and an error status makes HttpURLConnection
     * throw here rather than fail later.
     */
    private fun post(path: String, json: String) {
        (URL(base + path).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.write(json.toByteArray())
            inputStream.readBytes()
            disconnect()
        }
    }

    /**
     * Polls done for up to 10 seconds, running the main looper's queued work between checks and
     * sleeping 10 ms so network threads can finish. On a timeout it returns quietly, which is why
     * each wait is followed by its own assertion.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Opens the route as a link does and the entry page it starts. */
    private fun openPage(): AutoGenerateEntryActivity {
        // A plain activity, set up only to serve as the context the router starts from.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(SmartRouter.buildRoute(from, "ttseller://auto_generate?challenge_id=7").open())
        var started: Intent? = null
        awaitMain {
            // nextStartedActivity removes the intent it returns, so the first intent found is kept
            // rather than overwritten by a later null.
            started = started ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            started != null
        }
        assertEquals(AutoGenerateEntryActivity::class.java.name, started?.component?.className)
        assertEquals("7", started?.data?.getQueryParameter("challenge_id"))
        // The entry page is built from the very intent the router produced, so its data carries
        // challenge_id=7 into the page.
        return Robolectric.buildActivity(AutoGenerateEntryActivity::class.java, started).setup().also { page = it }.get()
    }

    /** The product list page's pick, as its bridge publishes it. */
    private fun pickProduct(id: String, name: String) {
        // One product with a fixed price and stock; the assertions only look at productId and
        // productName.
        val item = JSONObject().put("productId", id).put("productName", name).put("price", "9.90").put("stock", "12").put("imageUrl", "")
        StickyEventBus.dispatch(StickyEvent("ec_product_select_product", 0L, JsonParams(JSONObject().put("items", org.json.JSONArray().put(item)))))
    }

    @Test
    fun thePageAsksForTheSellersProductsAndFillsThePickedProductsSellingPointsFromTheServersAnswer() {
        // Seeds the draft answer the page fetches after a pick; its two selling points later
        // appear joined by a comma.
        post("api/app/seller/video_center/video_url_data", """{"video_url_data_id": "vd1", "selling_points": ["Soft cotton", "Two sizes"]}""")
        val activity = openPage()
        // No product search answer is seeded, so the search finds nothing and this state view
        // shows the add-product title.
        val state = activity.requireViewById<MuxStateView>(R.id.state_view)

        // the search finds no product: the page asks the seller to add one
        awaitMain { state.binding.titleText.text.toString() == "Add product title" }
        assertEquals("Add product title", state.binding.titleText.text.toString())
        assertTrue(server.asked.any { it.startsWith("/api/app/seller/video_center/product/search") })

        // a product picked on the product list: its card, and the server's selling points in the editor
        pickProduct("p1", "Summer shirt")
        val editor = activity.requireViewById<SellingPointEditAreaView>(R.id.point_edit)
        // The editor text is the answer's selling points joined with "," and no spaces: ["Soft
        // cotton", "Two sizes"] gives "Soft cotton,Two sizes".
        awaitMain { editor.text == "Soft cotton,Two sizes" }
        assertEquals("Soft cotton,Two sizes", editor.text)
        assertEquals("Summer shirt", activity.requireViewById<GoodsCardView>(R.id.goods_card_view).binding.title.text.toString())
        // Once a product is picked, the state view is hidden so the card and the editor show.
        assertEquals(View.GONE, state.visibility)
        assertTrue(server.asked.any { it.startsWith("/api/app/seller/video_center/video_url_data/get") })
    }

    @Test
    fun withoutAnAnswerForTheProductGenerateShowsTheFailure() {
        // Nothing is seeded for video_url_data here, so the draft fetch after the pick fails.
        val activity = openPage()
        pickProduct("p2", "Winter hat")
        awaitMain { server.asked.any { it.startsWith("/api/app/seller/video_center/video_url_data/get") } }
        // The request having arrived is not enough; idling lets the failed answer reach the page
        // before the input is edited.
        shadowOf(Looper.getMainLooper()).idle()
        // the seller's own points are kept as typed, split at commas, and the failed answer still holds no video
        activity.requireViewById<SellingPointEditAreaView>(R.id.point_edit).binding.inputView.setText("warm, wool")
        activity.requireViewById<View>(R.id.generate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Generate video failed", (ShadowToast.getLatestToast().view as TextView).text.toString())
    }

    /** From the route: a product picked, its answer's Generate, the preview page it opens, with the task's one video listed. */
    private fun generateToPreview(previewUrl: String = "https://cdn.example/r1.mp4"): RecyclerView {
        // This answer carries the product p1, which the preview later receives as product_id.
        post("api/app/seller/video_center/video_url_data",
            """{"video_url_data_id": "vd1", "selling_points": ["Soft cotton"], "product": {"product_id": "p1", "name": "Summer shirt"}}""")
        // Seeds the generated task with one successful record; its duration of 75.0 seconds is
        // what the card later shows as 01:15.
        post("api/app/seller/video_center/product_pre_gen_video_task", """{"pre_auto_gen_video_task": {"auto_gen_video_records": [
            {"pre_auto_gen_record_id": "r1", "status": "AUTO_GEN_SUCCESS", "product_video_info": {"vid": "v1", "post_url": "https://cdn.example/r1.jpg",
             "duration": 75.0, "gen_video_type_desc": "Showcase", "preview_url": "$previewUrl", "download_url": "https://cdn.example/r1-dl.mp4"}}]}}""")
        val entry = openPage()
        pickProduct("p1", "Summer shirt")
        // Generate is clicked only after the fetched selling points reach the editor, so the click
        // sends the server's draft.
        awaitMain { entry.requireViewById<SellingPointEditAreaView>(R.id.point_edit).text == "Soft cotton" }
        entry.requireViewById<View>(R.id.generate).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // the preview gets the answer's draft id, its selling points and the product that the entry page keeps with it
        val started = shadowOf(entry).nextStartedActivity
        assertEquals(AutoGeneratePreviewActivity::class.java.name, started.component?.className)
        assertEquals("vd1", started.getStringExtra("video_url_data_id"))
        // selling_points travels as a JSON array string, not as a string-array extra.
        assertEquals("""["Soft cotton"]""", started.getStringExtra("selling_points"))
        assertEquals("p1", started.getStringExtra("product_id"))
        assertEquals("7", started.getStringExtra("challenge_id"))
        val controller = Robolectric.buildActivity(AutoGeneratePreviewActivity::class.java, started).setup()
        // Stored before any wait, so tearDown destroys the preview even if a later wait or
        // assertion fails.
        preview = controller
        val list = controller.get().requireViewById<RecyclerView>(R.id.list)
        // One child means the task's single record is bound on screen.
        awaitMain { list.childCount == 1 }
        // the page also asks for titles and prefetches the task's addresses: wait for both to end
        awaitMain { "product_title/get" in paths() && paths().count { it == "product_pre_gen_video_task/get" } == 2 }
        // A last idle drains callbacks from those requests so none of them run after the test
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
        return list
    }

    /**
     * Strips the query and everything up to "/video_center/":
     * "/api/app/seller/video_center/product_title/get?x=1" becomes "product_title/get". A path
     * without that part, such as "/files/r1", is kept whole.
     */
    private fun paths() = server.asked.map { it.substringBefore('?').substringAfter("/video_center/") }

    @Test
    fun generateOpensThePreviewWhichSubmitsTheDraftAndListsTheServersVideos() {
        val list = generateToPreview()
        assertTrue(paths().toString(), "product_pre_gen_video/submit" in paths())
        // the task's video on its card: its length and type
        assertEquals("01:15", list.getChildAt(0).requireViewById<TextView>(R.id.title).text.toString())
        assertEquals("Showcase", list.getChildAt(0).requireViewById<TextView>(R.id.tv_video_tag).text.toString())
    }

    @Test
    fun thePreviewsCancelButtonClosesThePage() {
        generateToPreview()
        val page = requireNotNull(preview).get()
        // The button is looked up through autogenres.AutoGenerateViewIds rather than R, and a
        // click on it must finish the preview.
        page.requireViewById<View>(autogenres.AutoGenerateViewIds.loadingButton).performClick()
        assertTrue(page.isFinishing)
    }

    /** From the route to the preview's video card, and the generated video's page that it opens. */
    private fun openVideoPage(previewUrl: String = "https://cdn.example/r1.mp4"): AutoGenerateVideoPreviewActivity {
        // The preview URL is passed through to the seeded task record, so a test can point it at
        // the local server.
        val list = generateToPreview(previewUrl)
        // The first and only card; clicking it starts the single video's page from the preview
        // activity.
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(requireNotNull(preview).get()).nextStartedActivity
        assertEquals(AutoGenerateVideoPreviewActivity::class.java.name, started.component?.className)
        // job_id is the record's pre_auto_gen_record_id, and challenge_id has come all the way
        // from the route through both pages.
        assertEquals("r1", started.getStringExtra("job_id"))
        assertEquals("7", started.getStringExtra("challenge_id"))
        val controller = Robolectric.buildActivity(AutoGenerateVideoPreviewActivity::class.java, started).setup()
        video = controller
        return controller.get()
    }

    @Test
    fun aVideoCardOpensTheVideosPageWhichPlaysItsPreviewAndOffersItsUpload() {
        // the page asks for the video's preview address, plays it, and offers the upload once it has it
        val page = openVideoPage()
        val upload = page.requireViewById<MuxButton>(R.id.bt_upload)
        // The asserts below assume the page got as far as giving Upload its text.
        awaitMain { upload.text.toString() == "Upload" }
        assertEquals("Upload", upload.text.toString())
        assertEquals(View.VISIBLE, page.requireViewById<View>(R.id.bt_save).visibility)
        assertEquals(View.GONE, page.requireViewById<View>(R.id.preview_cover).visibility)
        // A player attached to the player view shows that playback was set up.
        assertTrue(page.requireViewById<MuxPlayerView>(R.id.player_view).params?.getPlayer() != null)
    }

    @Test
    fun saveDownloadsTheServersVideoAndShowsItSaved() {
        // 20,000 bytes whose values run 0 to 127, then -128 upward, and repeat; they are served
        // under "files/r1".
        server.files["r1"] = ByteArray(20_000) { it.toByte() }
        // The preview and the download both point at the same local path, so the save request
        // shows up in server.asked.
        val page = openVideoPage(base + "files/r1")
        val upload = page.requireViewById<MuxButton>(R.id.bt_upload)
        awaitMain { upload.text.toString() == "Upload" }
        // The click's first effects happen synchronously, so Save is already gone on the next line
        // without idling.
        page.requireViewById<View>(R.id.bt_save).performClick()
        // Save hides itself and Upload waits while the download runs; the page's video (the render's address) is fetched and the page says it is saved
        assertEquals(View.GONE, page.requireViewById<View>(R.id.bt_save).visibility)
        val saved = page.requireViewById<SaveProgressView>(R.id.save_progress_view)
        awaitMain { saved.binding.textView.text.toString() == page.getString(Strings.savedText) }
        assertEquals(page.getString(Strings.savedText), saved.binding.textView.text.toString())
        assertTrue(server.asked.toString(), server.asked.any { it.startsWith("/files/r1") })
        // Upload is enabled again once the download has ended.
        assertTrue(upload.isEnabled)
    }

    @Test
    fun saveOnAVideoWithoutADownloadAddressGivesSaveAndUploadBack() {
        // a ready video opened with its preview but no download address: Save finds nothing to download
        val intent = Intent(RuntimeEnvironment.getApplication(), AutoGenerateVideoPreviewActivity::class.java)
            .putExtra("play_mode", "1").putExtra("job_id", "r1").putExtra("video_cover", "")
            .putExtra("preview_url", "https://cdn.example/r1.mp4").putExtra("duration", 15L)
        val page = Robolectric.buildActivity(AutoGenerateVideoPreviewActivity::class.java, intent).setup().also { video = it }.get()
        val save = page.requireViewById<View>(R.id.bt_save)
        save.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // When Save finds no address, both buttons stay usable and Save remains visible.
        assertEquals(View.VISIBLE, save.visibility)
        assertTrue(page.requireViewById<MuxButton>(R.id.bt_upload).isEnabled)
    }

    @Test
    fun withProductsThePageOpensTheVideoCentersProductPick() {
        val data = java.nio.file.Files.createTempDirectory("autogen").toFile()
        // The file's place under the folder mirrors the API path with a .json suffix, which is how
        // load finds the answer for product/search.
        java.io.File(data, "api/app/seller/video_center/product/search.json").apply { parentFile.mkdirs() }
            .writeText("""{"products": [{"product_id": "p1", "name": "Summer shirt"}]}""")
        server.load(data)
        val activity = openPage()
        // openPage already took the entry activity's intent, so the next one started is the one
        // the page opens itself.
        var started: Intent? = null
        awaitMain {
            started = started ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            started != null
        }
        // the seller has products: the page asks to pick one and opens the video center's pick
        assertEquals("auto_generate", started?.data?.getQueryParameter("scene"))
        // The pick is opened in single-select mode ("1") for the auto_generate scene.
        assertEquals("1", started?.data?.getQueryParameter("selectMode"))
        assertEquals("Select product title", activity.requireViewById<MuxStateView>(R.id.state_view).binding.titleText.text.toString())
    }
}
