package com.bytedance.i18n.magellan.infra.imagex_wrapper

import android.os.Looper
import com.ss.bduploader.BDUploadUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracking.EventSink
import tracking.GlobalTrackParams
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class UploaderInitTaskTest {

    @Test
    fun afterTheTaskRunsTheUploadersVideoEventsReachTheAppLog() {
        val sent = CopyOnWriteArrayList<Pair<String, JSONObject?>>()
        GlobalTrackParams.init(RuntimeEnvironment.getApplication(), object : EventSink {
            override fun onEvent(name: String, params: JSONObject?) {
                sent.add(name to params)
            }
        })

        UploaderInitTask().run()

        // The task hooks the uploader from the IO dispatcher: report until the hook is in place.
        val deadline = System.currentTimeMillis() + 10_000
        // The start's own events reach the same sink: the upload's is read by its name.
        while (sent.none { it.first == "video_upload_end" } && System.currentTimeMillis() < deadline) {
            BDUploadUtil.onVideoEvent("video_upload_end", JSONObject().put("file_size", 1024))
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val params = sent.first { it.first == "video_upload_end" }.second
        assertEquals(1024, params!!.getInt("file_size"))
    }
}
