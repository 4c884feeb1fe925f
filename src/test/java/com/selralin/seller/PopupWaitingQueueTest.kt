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

    /**
     * The queue is one object for the whole test run, started (its start posted to the main thread) by the first
     * test's app, which may end before its main thread runs. A copy loaded anew here starts in this test, as the
     * queue does in a new process.
     */
    private fun newQueue(): Any {
        val name = PopupWaitingQueue::class.java.name
        val parent = PopupWaitingQueue::class.java.classLoader!!
        val loader = object : ClassLoader(parent) {
            override fun loadClass(className: String, resolve: Boolean): Class<*> =
                if (!className.startsWith(name)) super.loadClass(className, resolve) else synchronized(getClassLoadingLock(className)) {
                    findLoadedClass(className) ?: parent.getResourceAsStream(className.replace('.', '/') + ".class")!!
                        .use { it.readBytes() }.let { defineClass(className, it, 0, it.size) }
                }
        }
        return loader.loadClass(name).getField("INSTANCE").get(null)
    }

    private fun waitingIds(queue: Any): List<String> =
        (queue.javaClass.getDeclaredField("waitingPopups").apply { isAccessible = true }.get(queue) as List<*>)
            .map { (it as IPopup<*>).id }

    @Test
    fun aPopupWaitingForItsLayerIsDroppedOnceTheLastActivityCloses() {
        val queue = newQueue()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        queue.javaClass.getMethod("addPopupOrWaitForLayerToBeAdded", IPopup::class.java).invoke(queue, object : IPopup<View> {
            override val id: String = "waits_for_a_layer"
            override val layers: List<String> = listOf("layer_not_added")
            override fun createView(context: LifecycleBinder): View? = null
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("waits_for_a_layer" in waitingIds(queue))

        activity.pause().stop().destroy()

        assertEquals(emptyList<String>(), waitingIds(queue))
    }
}
