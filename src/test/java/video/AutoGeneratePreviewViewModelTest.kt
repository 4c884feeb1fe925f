/*
 * Checks AutoGeneratePreviewViewModel against a local HTTP server. With a seeded task answer, a
 * submitted draft must reach PAGE_SUCCESS carrying that task's records; with the server stopped,
 * it must end in PAGE_FAILED. Each test builds a fresh host activity and takes the model from that
 * host's store, and awaitMain lets the model's background requests finish while the main looper
 * runs.
 */
package video

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.viewModel.assemViewModelLazy
import com.selralin.seller.business.auto_generate.viewmodel.AutoGeneratePreviewViewModel
import java.io.File
import java.nio.file.Files
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer
import videodraft.VideoDraftState

/** The auto-generate preview's model: the draft job submitted to the server, its task's records kept as the result. */
@RunWith(RobolectricTestRunner::class)
class AutoGeneratePreviewViewModelTest {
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
     * A new host activity per call means a new ViewModelStore, so the model never carries state
     * from another test; the key is the class name alone.
     */
    private fun model(): AutoGeneratePreviewViewModel {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        return assemViewModelLazy(AutoGeneratePreviewViewModel::class, { AutoGeneratePreviewViewModel::class.java.name },
            { host }, { host.viewModelStore }).value
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 10 ms between checks; it
     * returns quietly on a timeout, so the assertion after it reports the failure.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theSubmittedDraftsRecordsBecomeTheResult() {
        val data = Files.createTempDirectory("autogen").toFile()
        // The folder path mirrors the API path plus .json, which is how load finds the task
        // answer.
        File(data, "api/app/seller/video_center/product_pre_gen_video_task.json").apply { parentFile.mkdirs() }.writeText(
            """{"pre_auto_gen_video_task": {"auto_gen_video_records": [{"pre_auto_gen_record_id": "r1", "status": "AUTO_GEN_SUCCESS",
               "product_video_info": {"post_url": "https://cdn.example/r1.jpg", "duration": 15.0, "gen_video_type_desc": "Showcase"}}]}}""")
        server.load(data)
        val model = model()
        assertEquals(VideoDraftState.PAGE_INIT, model.currentState.videoDraftState)
        // The arguments are the product id, the draft id and its selling points, followed by two
        // lists left empty here.
        model.submitVideoDraftJob("p1", "vd1", listOf("Soft cotton"), emptyList(), emptyList())
        awaitMain { model.currentState.videoDraftState == VideoDraftState.PAGE_SUCCESS }
        assertEquals(VideoDraftState.PAGE_SUCCESS, model.currentState.videoDraftState)
        // single() throws unless the task held exactly one record, so this line also checks the
        // record count.
        val record = model.currentState.autoGenTaskResult?.data?.preAutoGenVideoTask?.autoGenVideoRecords?.single()
        assertEquals("r1", record?.preAutoGenRecordId)
        assertEquals("https://cdn.example/r1.jpg", record?.productVideoInfo?.postUrl)
        val paths = { server.asked.map { it.substringBefore('?').substringAfter("/video_center/") } }
        assertTrue(paths().toString(), "product_pre_gen_video/submit" in paths())
        // after the success the model prefetches the task's addresses once more (the records are final)
        awaitMain { paths().count { it == "product_pre_gen_video_task/get" } == 2 }
        // Draining the looper lets the prefetch callbacks run before tearDown stops the server.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aFailedSubmitEndsInTheFailedState() {
        // Stopping the server first makes the submit request fail at once.
        server.stop()
        val model = model()
        model.submitVideoDraftJob("p1", "vd1", emptyList(), emptyList(), emptyList())
        awaitMain { model.currentState.videoDraftState == VideoDraftState.PAGE_FAILED }
        assertEquals(VideoDraftState.PAGE_FAILED, model.currentState.videoDraftState)
    }
}
