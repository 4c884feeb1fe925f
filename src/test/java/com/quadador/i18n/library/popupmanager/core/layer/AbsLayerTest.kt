/*
 * Tests popup layers. A popup counts its createView calls as its shown count, and
 * popupSlot.occupiedBy tells which popup holds a layer. Layers are built with a LifecycleBinder on
 * an activity that is not yet set up, and are registered with addLayer before activity.setup()
 * runs. After each add or dismiss the main looper is idled so the queued show can run, and each
 * test destroys the activity at the end.
 */
package com.quadador.i18n.library.popupmanager.core.layer

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import app.ui.lifecycle.LifecycleBinder
import com.quadador.i18n.library.popupmanager.addLayer
import com.quadador.i18n.library.popupmanager.core.popup.IPopup
import com.quadador.i18n.library.popupmanager.occupiedBy
import com.quadador.i18n.library.popupmanager.popupDismiss
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AbsLayerTest {
    private class Layer(binder: LifecycleBinder, override val layerName: String, override val parentLayerId: String? = null) :
        AbsLayer(binder)

    private class Popup(override val id: String, layer: String) : IPopup<View> {
        override val layers = listOf(layer)
        var shown = 0
        /**
         * Returns no view, so the count is the only sign that the layer showed this popup.
         */
        override fun createView(context: LifecycleBinder): View? {
            shown++
            return null
        }
    }

    /**
     * Only the controller is created here. Each test registers its layers first, then calls
     * setup().
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java)

    private fun layerOf(name: String, parent: String? = null): Layer {
        val layer = Layer(LifecycleBinder(activity.get(), activity.get()), name, parent)
        addLayer(layer)
        return layer
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun popupsShowOneAtATimeUntilDismissed() {
        val layer = layerOf("QueueLayer")
        activity.setup()
        val first = Popup("queue.first", "QueueLayer")
        val second = Popup("queue.second", "QueueLayer")
        // Both popups go to the same layer. Only the first should be created; the second waits for
        // the slot.
        layer.addPopup(first)
        layer.addPopup(second)
        idle()
        assertEquals(1, first.shown)
        assertEquals(0, second.shown)
        assertTrue(layer.popupSlot.occupiedBy(first.id))

        // Dismissing the first frees the slot. The second is then created once, and the first is
        // not created again.
        first.popupDismiss()
        idle()
        assertEquals(1, first.shown)
        assertEquals(1, second.shown)
        assertTrue(layer.popupSlot.occupiedBy(second.id))
        activity.destroy()
    }

    @Test
    fun childLayerWaitsWhileItsParentIsOccupied() {
        val parent = layerOf("ParentLayer")
        // The child names ParentLayer as its parent, which makes it wait while that layer is
        // occupied.
        val child = layerOf("ChildLayer", "ParentLayer")
        activity.setup()
        val parentPopup = Popup("parent.popup", "ParentLayer")
        val childPopup = Popup("child.popup", "ChildLayer")
        parent.addPopup(parentPopup)
        idle()
        // Added after the parent's popup is already showing, so the child's popup must stay
        // queued.
        child.addPopup(childPopup)
        idle()
        assertEquals(1, parentPopup.shown)
        assertEquals(0, childPopup.shown)

        // Freeing the parent's slot lets the child show its popup.
        parentPopup.popupDismiss()
        idle()
        assertEquals(1, childPopup.shown)
        activity.destroy()
    }
}
