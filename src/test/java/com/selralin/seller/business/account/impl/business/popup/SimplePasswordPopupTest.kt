package com.selralin.seller.business.account.impl.business.popup

import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.global.AppHolder
import app.popup2.PopupManager
import app.ui.lifecycle.LifecycleBinder
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.quadador.i18n.library.popupmanager.addLayer
import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import popup.PopupState

/** A password that fails the login page's rules queues the simple-password popup, bound by its id, with its cover art. */
@RunWith(RobolectricTestRunner::class)
class SimplePasswordPopupTest {
    private class MainLayer(binder: LifecycleBinder) : AbsLayer(binder) {
        override val layerName = "MainLayer"
    }

    @Test
    fun aWeakPasswordShowsTheSimplePasswordPopupOnTheMainLayer() {
        val app = RuntimeEnvironment.getApplication()
        AppHolder.init(app)
        // The popup's dialog shows its cover in a drawee view, which needs Fresco set up (on heap memory here).
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
        addLayer(MainLayer(LifecycleBinder(activity.get(), activity.get())))
        activity.setup()

        LoginViewModel().validatePassword("abc")
        val state = PopupManager.getPopupStateFlow("SimplePasswordPopup")
        val end = System.currentTimeMillis() + 10_000
        while (state.value != PopupState.SHOWING && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(PopupState.SHOWING, state.value)
        // The popup's dialog is shown under the popup's id, with a cover that opens as an image.
        val dialog = activity.get().supportFragmentManager.findFragmentByTag("SimplePasswordPopup")
        assertNotNull(dialog)
        val cover = MuxAlertDialog::class.java.getDeclaredField("coverUri").apply { isAccessible = true }.get(dialog) as String
        assertTrue(app.contentResolver.openInputStream(Uri.parse(cover))!!.use { it.readBytes() }.isNotEmpty())
        activity.destroy()
    }
}
