package com.selralin.seller.business.common_jsb.impl.gallery

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.locator2.ServiceLocator
import app.registry.ServiceRegistry
import bridge.context.CallContext
import bridge.handler.BridgeDispatcher
import bridge.handler.DowngradeManager
import bridge3.BridgeContext
import bridgecall.BridgeCall
import chooser.ChooserFiles
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.ImageChooserActivity
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.ImageChooserActivityTest.MediaStoreProvider
import dalnelio.BridgeType
import dalnelio.ProviderRegistry
import dalnelio.BridgeContext as DalneLioMethod
import gallery.R
import java.io.File
import java.time.Duration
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
import standin.server.ApiStandInServer
import webview.bridge.ResponseCallback

@RunWith(RobolectricTestRunner::class)
class XFileSelectionTest {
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
    private var answer: JSONObject? = null
    private var chooser: ActivityController<ImageChooserActivity>? = null

    @Before
    fun setUp() {
        val bound = ServiceRegistry.iterator(DalneLioMethod::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
        Robolectric.buildContentProvider(MediaStoreProvider::class.java).create("media")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    @After
    fun closePage() {
        chooser?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
    }

    private fun waitFor(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(what())
    }

    /**
     * Calls x.fileSelection from a page over a host activity and opens the chooser it starts; the grid
     * once it lists the camera cell (the page's default needCameraImage) and the store's three images.
     */
    private fun select(params: String): RecyclerView {
        val host = call(params)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ImageChooserActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(ImageChooserActivity::class.java, intent).setup().also { chooser = it }
        val grid = page.get().window.decorView.requireViewById<RecyclerView>(R.id.gallery)
        waitFor { grid.childCount == 4 }
        return grid
    }

    /** Calls [method] (x.fileSelection) from a page over a new host activity (the top one), which it returns. */
    private fun call(params: String, method: String = "x.fileSelection"): FragmentActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }.intercept(
            CallContext(BridgeType.WEB, CallContext.Engine(page)),
            BridgeCall(method, JSONObject(params), BridgeCall.Platform.Web),
            object : ResponseCallback {
                override fun onResult(parcel: Any) {
                    answer = parcel as JSONObject
                }
            })
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    private fun next() {
        chooser!!.get().window.decorView.requireViewById<View>(R.id.btn_next).performClick()
        waitFor { answer != null }
    }

    /**
     * x.fileSelection opens the chooser with the page's limit (maxSelectNum): a third pick is refused,
     * and next answers the page with the two images taken (path, size, preview) without uploading.
     */
    @Test
    fun aSelectionUpToThePagesLimitIsAnsweredToThePage() {
        val grid = select("""{"onlySelect":true,"maxSelectNum":2}""")
        (1..3).forEach { grid.getChildAt(it).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(View.VISIBLE, grid.getChildAt(3).requireViewById<View>(R.id.limit_mask).visibility)
        next()

        assertEquals(0, answer!!.getInt("code"))
        assertEquals("selectFinish", answer!!.getString("msg"))
        val images = answer!!.getJSONArray("data")
        assertEquals(2, images.length())
        (0 until 2).map { images.getJSONObject(it) }.forEach {
            assertTrue(File(it.getString("filePath")).length() > 0)
            assertTrue(it.getInt("imageWidth") > 0)
            assertTrue(it.getString("base64").startsWith("data:image/jpeg;base64,"))
        }
    }

    /**
     * A sensitive selection is uploaded to the private image service (PSS) on the server, and the
     * page gets each image's file id; closing the chooser without a pick answers the cancel.
     */
    @Test
    fun aSensitiveSelectionIsUploadedAndACloseIsACancel() {
        val server = ApiStandInServer()
        System.setProperty(net.cyleza.ServiceLocator.BASE_URL_SETTING, server.start())
        try {
            select("""{"isSensitive":true,"maxSelectNum":1}""").getChildAt(2).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            next()

            assertEquals(0, answer!!.getInt("code"))
            assertEquals("uploadSuccess", answer!!.getString("msg"))
            val image = answer!!.getJSONArray("data").getJSONObject(0)
            assertTrue(File(image.getString("filePath")).readBytes().contentEquals(server.files[image.getString("fileid")]))
        } finally {
            server.stop()
            System.clearProperty(net.cyleza.ServiceLocator.BASE_URL_SETTING)
        }

        answer = null
        select("""{"onlySelect":true}""")
        chooser!!.get().finish()
        waitFor { answer != null }
        assertEquals("selectCancel", answer!!.getJSONObject("data").getString("msg"))
    }

    /**
     * The file feature picks through the system's document picker with the page's types (PDF as its
     * MIME type) and answers the picked file's local copy, its size and, asked for, its content.
     */
    @Test
    fun aFilePickGoesThroughTheSystemPickerAndAnswersTheFile() {
        val host = call("""{"feature":"file","selectTypes":["PDF"],"needBase64Data":true}""")
        val picker = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        assertEquals(listOf("application/pdf"), picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())

        val picked = File(app.cacheDir, "invoice.pdf").apply { writeText("invoice 42") }
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitFor { answer != null }
        assertEquals("selectFinish", answer!!.getString("msg"))
        val file = answer!!.getJSONArray("data").getJSONObject(0)
        assertEquals(10, file.getInt("fileSize"))
        assertEquals("invoice 42", File(file.getString("filePath")).readText())
        assertEquals("invoice 42", String(Base64.decode(file.getString("base64"), Base64.DEFAULT)))
    }

    /**
     * uploadFile uploads the page's picked files (sensitive ones to PSS) and answers each one's file
     * id; a file inside the app's own data folder is not uploaded.
     */
    @Test
    fun uploadFileUploadsThePagesFilesButNoneOfTheAppsOwn() {
        val image = { file: File -> file.apply { outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } } }
        // a picked file as the selection leaves it: in the chooser's pictures folder (external files)
        val picked = image(ChooserFiles.createImageTempFile(".jpg")!!)
        val own = image(File(app.cacheDir, "own.jpg"))
        val server = ApiStandInServer()
        System.setProperty(net.cyleza.ServiceLocator.BASE_URL_SETTING, server.start())
        try {
            call("""{"filePaths":["${picked.path}","${own.path}"],"isSensitive":true}""", "uploadFile")
            waitFor { answer != null }
            assertEquals("uploadSuccess", answer!!.getJSONObject("data").getString("msg"))
            val uploaded = answer!!.getJSONObject("data").getJSONArray("data")
            assertEquals(1, uploaded.length())
            assertEquals(picked.path, uploaded.getJSONObject(0).getString("filePath"))
            assertTrue(picked.readBytes().contentEquals(server.files[uploaded.getJSONObject(0).getString("fileid")]))
        } finally {
            server.stop()
            System.clearProperty(net.cyleza.ServiceLocator.BASE_URL_SETTING)
            picked.delete()
        }
    }
}
