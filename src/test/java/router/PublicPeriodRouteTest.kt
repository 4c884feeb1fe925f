package router

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.router.SmartRouter
import com.selralin.seller.init.ActivityStackInitTask
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import net.cyleza.ServiceLocator
import org.robolectric.android.controller.ActivityController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.ApiStandInServer

/**
 * ttseller://shop_closure/public_period shows the public period popup with the period's days; turning
 * it on asks the server and closes the popup only when the server agrees.
 */
@RunWith(RobolectricTestRunner::class)
class PublicPeriodRouteTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = ApiStandInServer()
    /**
     * Kept so tearDown can destroy the activity that openPopup builds; it stays null if a test
     * never calls openPopup.
     */
    private var host: ActivityController<FragmentActivity>? = null

    /**
     * JUnit makes a new instance for each test method, so this runs before every test; the
     * hasBeenInitialized guard keeps Fresco from being set up twice in one process.
     */
    init {
        BaseApplication.instance = app
        SmartRouterInitTask().run()
        // The loading dialog shows on the top activity that the tracker knows.
        ActivityStackInitTask().run()
        // The dialog's cover is a drawee view, which needs Fresco set up (on heap memory here).
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
    }

    @After
    fun tearDown() {
        host?.destroy()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun openPopup(): Pair<FragmentActivity, MuxAlertDialog> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { host = it }.get()
        // The popup shows 2 days for period=172800, which matches the value read as seconds:
        // 172800 / 86400 = 2.
        assertTrue(SmartRouter.buildRoute(activity, "ttseller://shop_closure/public_period?period=172800").open())
        // Idling runs the route's fragment transaction, so the popup can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.supportFragmentManager.findFragmentByTag("public-period-popup") as MuxAlertDialog
    }

    private fun turnOn(dialog: MuxAlertDialog) {
        // single() fails the test if the popup has no Turn on text, or more than one.
        textViews(dialog.requireView()).single { it.text.toString() == "Turn on" }.performClick()
        val end = System.currentTimeMillis() + 10_000
        // Both success and failure end in a toast, so the wait stops at the first toast or after
        // ten seconds.
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Reads the latest toast's view as a TextView, and throws if no toast was shown.
     */
    private fun toastText() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    @Test
    fun thePopupShowsThePeriodInDaysAndTurningItOnClosesIt() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        val (_, dialog) = openPopup()
        val shown = textViews(dialog.requireView()).map { it.text.toString() }
        assertTrue(shown.toString(), shown.contains("Public period"))
        assertTrue(shown.toString(), shown.any { it.contains("The public period lasts 2 days.") })

        turnOn(dialog)
        assertEquals("Public period turned on", toastText())
        // isAdded false means the popup was dismissed once the server agreed.
        assertTrue(!dialog.isAdded)
    }

    @Test
    fun aFailedRequestShowsItsErrorAndKeepsThePopupOpen() {
        // A server that has stopped: the request fails to connect.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // The base URL still points at the stopped server's address, so the connection is refused.
        server.stop()
        val (_, dialog) = openPopup()
        turnOn(dialog)
        // Checks only that some error text other than the success message was shown, not its
        // wording.
        assertTrue(toastText(), toastText().isNotEmpty() && toastText() != "Public period turned on")
        assertTrue(dialog.isAdded)
    }

    /**
     * Collects every TextView depth first, hidden ones included.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
