/*
 * Runs the openSysCameraRecord bridge method end to end under Robolectric. Every bridge method
 * found through ServiceRegistry is registered, a BridgeDispatcher bound to a stub page dispatches
 * the call, and the test then steps through the activities it starts. The host must first start
 * SysCameraActivity, which in turn starts a video-capture intent for a result. Feeding that a
 * RESULT_OK with a content uri must answer the page and finish the camera page.
 */
package com.selralin.seller.business.common_jsb.impl.gallery

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.activity.ActivityTracker
import app.locator2.ServiceLocator
import app.registry.ServiceRegistry
import bridge.context.CallContext
import bridge.handler.BridgeDispatcher
import bridge.handler.DowngradeManager
import bridge3.BridgeContext
import bridgecall.BridgeCall
import dalnelio.BridgeType
import dalnelio.ProviderRegistry
import dalnelio.BridgeContext as DalneLioMethod
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webview.bridge.ResponseCallback

@RunWith(RobolectricTestRunner::class)
class OpenSysCameraRecordModuleTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * openSysCameraRecord, called by name over a FragmentActivity, opens the camera page, which asks
     * the system camera for a video with the page's duration and quality; the recorded video's path
     * and uri answer the page, and the camera page closes.
     */
    @Test
    fun aRecordingAnswersThePageWithTheRecordedVideo() {
        // Each DalneLioMethod binding listed under this service name is registered by class, so
        // the dispatcher can find openSysCameraRecord by its call name.
        val bound = ServiceRegistry.iterator(DalneLioMethod::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
        // The stub serves only a ServiceLocator holding the application Context, and getActivity
        // returns null, so the camera page is looked for on the host built below.
        val page = object : BridgeContext {
            private val locator = ServiceLocator().apply { registerInstance(Context::class.java, app) }

            @Suppress("UNCHECKED_CAST")
            override fun <T> getService(clazz: Class<T>): T? = if (clazz == ServiceLocator::class.java) locator as T else null
            override fun getContext(): Context = app
            override fun getView(): View? = null
            override fun getActivity(): Activity? = null
            override fun getContainerId(): String = "page"
        }
        val dispatcher = BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // finishAll before init clears activities left by earlier tests, so the host built next is
        // the only tracked activity.
        ActivityTracker.finishAll()
        ActivityTracker.init(app)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        try {
            var answer: Any? = null
            dispatcher.intercept(
                CallContext(BridgeType.WEB, CallContext.Engine(page)),
                BridgeCall("openSysCameraRecord", JSONObject("""{"max_duration":30,"resolution":0}"""), BridgeCall.Platform.Web),
                object : ResponseCallback {
                    override fun onResult(parcel: Any) {
                        answer = parcel
                    }
                })
            val opened = shadowOf(host.get()).nextStartedActivity
            assertEquals(SysCameraActivity::class.java.name, opened.component!!.className)

            val camera = Robolectric.buildActivity(SysCameraActivity::class.java, opened).setup()
            // Lets posted main-thread work run, after which the camera page should have started
            // its capture intent for a result.
            shadowOf(Looper.getMainLooper()).idle()
            val capture = shadowOf(camera.get()).nextStartedActivityForResult
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.action)
            // The params' max_duration 30 arrives as the duration limit and resolution 0 as
            // quality 0; the -1 default makes a missing quality extra fail the check.
            assertEquals(30, capture.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0))
            assertEquals(0, capture.intent.getIntExtra(MediaStore.EXTRA_VIDEO_QUALITY, -1))
            assertEquals(null, answer)

            val video = Uri.parse("content://media/external/video/7")
            shadowOf(camera.get()).receiveResult(capture.intent, Activity.RESULT_OK, Intent().setData(video))
            shadowOf(Looper.getMainLooper()).idle()
            val recorded = answer as JSONObject
            assertEquals(1, recorded.getInt("code"))
            assertEquals("/external/video/7", recorded.getJSONObject("data").getString("filePath"))
            assertEquals(video.toString(), recorded.getJSONObject("data").getString("uri"))
            assertEquals(true, camera.get().isFinishing)
        } finally {
            // Destroys the host even when an assertion fails, so no live activity carries into
            // later tests.
            host.pause().stop().destroy()
        }
    }
}
