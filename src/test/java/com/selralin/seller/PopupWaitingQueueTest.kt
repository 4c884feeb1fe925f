package com.selralin.seller

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import app.ui.lifecycle.LifecycleBinder
import com.quadador.i18n.library.popupmanager.core.popup.IPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PopupWaitingQueueTest {

    private fun waitingIds(): List<String> =
        (PopupWaitingQueue::class.java.getDeclaredField("waitingPopups").apply { isAccessible = true }
            .get(PopupWaitingQueue) as List<*>).map { (it as IPopup<*>).id }

    @Test
    fun aPopupWaitingForItsLayerIsDroppedOnceTheLastActivityCloses() {
        // The app's start hands the layers' events to the queue (PopupManagerInitTask).
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        PopupWaitingQueue.addPopupOrWaitForLayerToBeAdded(object : IPopup<View> {
            override val id: String = "waits_for_a_layer"
            override val layers: List<String> = listOf("layer_not_added")
            override fun createView(context: LifecycleBinder): View? = null
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("waits_for_a_layer" in waitingIds())

        activity.pause().stop().destroy()

        assertEquals(emptyList<String>(), waitingIds())
    }
}
