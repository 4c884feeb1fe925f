/*
 * Builds a real activity that owns the view model, configures the model for one video, fires a
 * send click and returns the page name carried by the single button_click event. The cases show
 * that a shown thumbnail strip gives pic_select and that a custom page name takes its place.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.video.vm

import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.albedor.PageTrackable
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracking.EventSink
import tracking.GlobalTrackParams
import java.util.concurrent.CopyOnWriteArrayList

/** The viewer's clicks carry the page name that configure picks for its page. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayViewModelTest {
    /**
     * Acts as both the view model's owner and the track node handed to configure.
     */
    class Viewer : FragmentActivity(), PageTrackable {
        val viewModel by assemViewModel<VideoPlayViewModel>()
        override fun getPopupId() = "video_preview"
    }

    /**
     * Each call installs a new sink with a new list, so sent holds only this call's clicks;
     * single() fails if the click was reported twice or never.
     */
    private fun clickPageName(customPageName: String?, showThumb: Boolean): String {
        val sent = CopyOnWriteArrayList<JSONObject>()
        GlobalTrackParams.init(RuntimeEnvironment.getApplication(), object : EventSink {
            override fun onEvent(name: String, params: JSONObject?) {
                if (name == "button_click" && params != null) sent.add(params)
            }
        })
        val viewer = Robolectric.buildActivity(Viewer::class.java).setup().get()
        val video = MediaBean.Video(1L, Uri.parse("https://video.invalid/a.mp4"), 720, 1280, "video/mp4", 0L, 1_000L)
        viewer.viewModel.configure(
            listOf(video), "", "", isUploadMode = false, showActionBtn = false, startPosition = 0, galleryIdentifier = "",
            closeIconId = -1, showDownload = false, showThumb = showThumb, from = "im", trackNode = viewer,
            customPageName = customPageName, actionClickFor = null
        )
        viewer.viewModel.reportClick("send")
        val end = System.currentTimeMillis() + 10_000
        // The click may be delivered later, so the main looper is drained every 10 ms for up to
        // ten seconds until one arrives.
        while (sent.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val params = sent.single()
        assertEquals("send", params.getString("click_for"))
        assertEquals("im", params.getString("biz_type"))
        return params.getString("page_name")
    }

    @Test
    fun theThumbnailPickerAndACustomPageNameTheirPage() {
        assertEquals("pic_select", clickPageName(customPageName = null, showThumb = true))
        assertEquals("live_intro", clickPageName(customPageName = "live_intro", showThumb = true))
    }
}
