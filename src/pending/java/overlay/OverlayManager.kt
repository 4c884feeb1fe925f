/*
 * Holds, in a singleton, open overlay dialogs newest first under caller-given or generated ids;
 * touch routing walks that order to find an overlay whose Lynx view takes the event.
 */
package overlay

import android.app.Dialog
import android.view.MotionEvent
import com.zenlafen.react.bridge.JavaOnlyArray

object OverlayManager {
    data class OverlayData(val id: String, val dialog: OverlayDialog)

    private val overlays = ArrayList<OverlayData>()
    private var currentId: Int = 0

    private fun generateDefaultId(): String {
        // Yields default_overlay_id_0, then _1, and so on.
        return "default_overlay_id_${currentId++}"
    }

    fun addOverlay(id: String?, dialog: OverlayDialog): String {
        id?.run {
            overlays.add(0, OverlayData(id, dialog))
            return id
        }

        return generateDefaultId().also {
            overlays.add(0, OverlayData(it, dialog))
        }
    }

    fun removeOverlay(id: String?) {
        id?.run {
            // Only the first entry with a matching id is removed; a null or unknown id does
            // nothing.
            val data = overlays.firstOrNull { it.id == id } ?: return
            overlays.remove(data)
        }
    }

    fun hasOverlay(id: String?): Boolean {
        id?.let { return overlays.any { data -> data.id == id } } ?: return false
    }

    fun getOverlayIds(): JavaOnlyArray = JavaOnlyArray().apply {
        overlays.forEach { pushString(it.id) }
    }

    fun dispatchToTopOverlay(ev: MotionEvent, overlay: OverlayDialog): Boolean {
        overlays.forEach {
            // The calling dialog is skipped; if none takes the event, the newest overlay's host
            // dispatch handles it, even when that overlay is the caller.
            if (overlay != it.dialog && it.dialog.dispatchToLynx(ev)) {
                return it.dialog.dispatchTouchEventToDialog(ev)
            }
        }
        return if (overlays.isEmpty()) false else overlays[0].dialog.dispatchToHostActivity(ev)
    }

    fun getDialogs() : ArrayList<Dialog> {
        val dialogs = ArrayList<Dialog>()
        overlays.forEach {
            dialogs.add(it.dialog)
        }
        return dialogs
    }
}
