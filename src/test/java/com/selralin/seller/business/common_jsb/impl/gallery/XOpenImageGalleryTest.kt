/*
 * Exercises the openImageGallery bridge method through a BridgeDispatcher bound to a stub page,
 * with every DalneLioMethod binding registered and the router initialised before each test. One
 * test records the route the call opens and answers it by posting the viewer's close event on the
 * application-scoped event bus. Another lets the route open ImageViewerActivity and deletes the
 * shown image there, and a third sends malformed params. Answers land in answer through
 * ResponseCallback.onResult, and the tests poll the main looper until it is set, because the call
 * waits for the viewer's close from a background thread.
 */
package com.selralin.seller.business.common_jsb.impl.gallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.activity.ActivityTracker
import app.global.AppHolder
import app.locator2.ServiceLocator
import app.registry.ServiceRegistry
import bridge.context.CallContext
import bridge.handler.BridgeDispatcher
import bridge.handler.DowngradeManager
import bridge3.BridgeContext
import bridgecall.BridgeCall
import com.bytedance.i18n.magellan.business.gallery.impl.viewer.ImageViewerActivity
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.router.RouteListener
import com.bytedance.router.SmartRouter
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import dalnelio.BridgeType
import dalnelio.ProviderRegistry
import dalnelio.BridgeContext as DalneLioMethod
import gallery.media.CloseImageViewerEvent
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resources.IdRes
import android.widget.TextView
import webview.bridge.ResponseCallback

@RunWith(RobolectricTestRunner::class)
class XOpenImageGalleryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val page = object : BridgeContext {
        private val locator = ServiceLocator().apply { registerInstance(Context::class.java, app) }

        @Suppress("UNCHECKED_CAST")
        override fun <T> getService(clazz: Class<T>): T? = if (clazz == ServiceLocator::class.java) locator as T else null
        override fun getContext(): Context = app
        override fun getView(): View? = null
        override fun getActivity(): Activity? = null
        override fun getContainerId(): String = "page"
    }
    /**
     * Holds the page's answer; it stays null while the call still waits for the viewer to close,
     * which is what the polling loops test for.
     */
    private var answer: Any? = null

    @Before
    fun setUp() {
        val bound = ServiceRegistry.iterator(DalneLioMethod::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
        // Done before every call so the gallery route the method opens resolves; the delete test
        // relies on it reaching ImageViewerActivity.
        AppHolder.init(app)
        SmartRouterInitTask().run()
    }

    /**
     * Dispatches openImageGallery with the given JSON through a fresh dispatcher bound to the stub
     * page; it returns when intercept does, and the answer may arrive later.
     */
    private fun call(params: String) =
        BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }.intercept(
            CallContext(BridgeType.WEB, CallContext.Engine(page)),
            BridgeCall("openImageGallery", JSONObject(params), BridgeCall.Platform.Web),
            object : ResponseCallback {
                override fun onResult(parcel: Any) {
                    answer = parcel
                }
            })

    /**
     * openImageGallery, called by name, opens the gallery route with the page's images and flags,
     * then answers the page with the images the viewer closed with: a remote one by its url, a
     * local one with its path, size, thumbnail and edit effect.
     */
    @Test
    fun theGalleryAnswersWithTheImagesItClosedWith() {
        val opened = mutableListOf<String>()
        // Records every url the router starts, so the gallery route's query can be read whether or
        // not the route itself succeeds.
        SmartRouter.addRouteListener(object : RouteListener {
            override fun onRouteStart(url: String) { opened += url }
            override fun onRouteSuccess(intent: Intent) {}
            override fun onRouteFail(url: String, error: String) {}
            override fun onRouteMissed(url: String) {}
            override fun onRouteResult(result: Any?) {}
            override fun onRouteEnd(url: String) {}
        })
        // finishAll then init leaves the host built next as the only tracked activity for the
        // method to open the route from.
        ActivityTracker.finishAll()
        ActivityTracker.init(app)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        try {
            // The params reach the route as snake_case query parameters, with booleans as "1" or
            // "0". canDelete true gives can_delete=1, the absent canEdit gives can_edit=0,
            // position stays "1", and imageLists becomes image_list with url_list inside each
            // entry.
            call("""{"position":1,"imageLists":[{"title":"a","urlList":["https://img.test/1.jpg"]}],"canDelete":true,"scene":"product"}""")
            // single fails the test unless exactly one gallery route was opened.
            val route = Uri.parse(opened.single { it.startsWith("ttseller://gallery") })
            assertEquals("1", route.getQueryParameter("position"))
            assertEquals("1", route.getQueryParameter("can_delete"))
            assertEquals("0", route.getQueryParameter("can_edit"))
            assertEquals("product", route.getQueryParameter("scene"))
            assertEquals("https://img.test/1.jpg",
                JSONArray(route.getQueryParameter("image_list")).getJSONObject(0).getJSONArray("url_list").getString(0))

            // A real 400 by 300 JPEG is written so the local image's path, size and base64
            // thumbnail are answered from actual bytes.
            val file = File(app.cacheDir, "edited.jpg")
            file.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            val edited = MediaBean.Image(2, Uri.fromFile(file), 400, 300, "image/jpeg", file.length(), 0)
            // This extra is what the answer reports as editEffect.hasWhiteBackground.
            edited.extras["whiteBackground"] = true
            val remote = MediaBean.Image(1, Uri.parse("https://img.test/1.jpg"), 10, 10, "image/jpeg", 0, 0)
            // Reuses the open_source value from the opened route, so the event names the same
            // source the method opened the gallery with.
            val closed = CloseImageViewerEvent(route.getQueryParameter("open_source")!!, listOf(remote, edited))
            // The viewer's close event is not sticky: it is posted until the waiting call has subscribed.
            val bus = ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
            val deadline = System.currentTimeMillis() + 10_000
            while (answer == null && System.currentTimeMillis() < deadline) {
                // Posted again with no delay on each pass until an answer arrives or ten seconds
                // pass; idling the main looper lets the bus deliver it.
                bus.postEvent(CloseImageViewerEvent::class.java.name, closed, 0L)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            val result = answer as JSONObject
            assertEquals(1, result.getInt("code"))
            val images = result.getJSONObject("data").getJSONArray("imageList")
            assertEquals("https://img.test/1.jpg", images.getJSONObject(0).getString("url"))
            // The remote image, with an https uri and size 0, is answered by its url alone,
            // without a filePath.
            assertEquals(false, images.getJSONObject(0).has("filePath"))
            val local = images.getJSONObject(1)
            // The file uri gives filePath as the plain file path, while url keeps the full uri
            // string.
            assertEquals(file.path, local.getString("filePath"))
            assertEquals(Uri.fromFile(file).toString(), local.getString("url"))
            assertEquals(400, local.getInt("imageWidth"))
            assertEquals(300, local.getInt("imageHeight"))
            assertEquals(true, local.getJSONObject("editEffect").getBoolean("hasWhiteBackground"))
            assertTrue(local.getString("base64").startsWith("data:image/jpeg;base64,"))
        } finally {
            // Destroys the host even when an assertion fails.
            host.pause().stop().destroy()
        }
    }

    /**
     * The gallery route opens the image viewer on the page's images at its position; deleting the
     * shown image closes the viewer, and the page is answered with the images left.
     */
    @Test
    fun theViewerClosesAfterADeleteAndThePageGetsTheImagesLeft() {
        // Same reset as in the first test, so the host below is the only tracked activity.
        ActivityTracker.finishAll()
        ActivityTracker.init(app)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        try {
            // Position 1 selects the second, untitled image, which is the one shown first and the
            // one deleted below.
            call("""{"position":1,"imageLists":[{"title":"front","urlList":["https://img.test/1.jpg"]},{"urlList":["https://img.test/2.jpg"]}],"canDelete":true}""")
            // The viewer is started through the application rather than the host, so it is read
            // from the application's shadow.
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(ImageViewerActivity::class.java.name, opened.component!!.className)
            val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, opened).setup()
            // The second image has no title, so its place is shown.
            assertEquals("2/2", viewer.get().requireViewById<TextView>(IdRes.page_index).text.toString())
            // The call waits for the viewer's close from a background thread.
            repeat(200) {
                // About two seconds of 10 ms idles give the background wait time to subscribe for
                // the close before the delete triggers it.
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
            viewer.get().requireViewById<View>(IdRes.delete).performClick()
            assertTrue(viewer.get().isFinishing)
            // Runs the finishing viewer through the rest of its lifecycle before polling for the
            // answer.
            viewer.pause().stop().destroy()
            val deadline = System.currentTimeMillis() + 10_000
            while (answer == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            val images = (answer as JSONObject).getJSONObject("data").getJSONArray("imageList")
            // Deleting image 2 of 2 leaves only the first image's url.
            assertEquals(1, images.length())
            assertEquals("https://img.test/1.jpg", images.getJSONObject(0).getString("url"))
        } finally {
            host.pause().stop().destroy()
        }
    }

    /** Params that don't read as the gallery's fail with 0 before anything opens. */
    @Test
    fun unreadableParamsFailWithZero() {
        // position holds a string where the gallery reads a number, so the params cannot be read
        // and the call answers without opening anything.
        call("""{"position":"first"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val result = answer as JSONObject
        // A rejected call answers code 0 with "params error", against code 1 for a completed
        // gallery.
        assertEquals(0, result.getInt("code"))
        assertEquals("params error", result.getString("msg"))
    }
}
