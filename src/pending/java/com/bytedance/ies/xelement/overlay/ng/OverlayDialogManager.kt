/*
 * Keeps a list of overlay dialogs, each under a generated id, sorted by ascending integer
 * priority, and routes touches between them. addOverlay inserts by priority, while hasOverlay and
 * removeOverlay look overlays up by id. A dialog calls dispatchTouchToOverlays when neither its
 * interceptor nor its own Lynx content took a touch. The touch is offered to the other overlays'
 * content, and then handed to the first overlay's offset dispatch.
 */
package com.bytedance.ies.xelement.overlay.ng

import android.view.MotionEvent
import com.zenlafen.devtoolwrapper.b_2
import com.zenlafen.devtoolwrapper.j_2

internal object OverlayDialogManager {
  private val overlays = mutableListOf<OverlayData>()
  /**
   * Never reset, so ids run default_overlay_id_0, _1, ... and each call to generateId yields a new
   * one.
   */
  private var idCounter = 0

  init {
    b_2.a().b(DevToolListener())
  }

  private fun generateId(): String {
    return "default_overlay_id_${idCounter++}"
  }

  fun hasOverlay(overlayId: String?): Boolean {
    return overlayId?.let { id ->
      overlays.find { it.id == id } != null
    } ?: false
  }

  private class DevToolListener : j_2

  /**
   * Overlay interception
   */
  fun dispatchTouchToOverlays(ev: MotionEvent, overlayNG: OverlayDialogNG): Boolean {
    for (overlayData in overlays) {
      val overlay = overlayData.dialogNG
      // The calling overlay is skipped because its own content has already refused this event.
      val result = overlayNG != overlay && overlay.dispatchToLynxView(ev)
      if (result) {
        if (overlayNG != overlay) {
          // dispatchToLynxView has already delivered the event to this overlay's content, so only
          // the Dialog's default dispatch runs here.
          return overlay.dispatchTouchEventSuper(ev)
        }
      }
    }
    if (overlays.isNotEmpty()) {
      // Index 0 holds the lowest priority value.
      return overlays[0].dialogNG.dispatchOffsetTouchEvent(ev)
    }
    return false
  }

  fun addOverlay(overlayNG: OverlayDialogNG): String {
    val overlayId = generateId()
    // Priority is read only here, so setPriority must come before addOverlay to affect placement;
    // toInt truncates, e.g. 2.7 becomes 2.
    val overlayNGPriority = overlayNG.getPriority().toInt()
    val iterator = overlays.listIterator()
    while (iterator.hasNext()) {
      val current = iterator.next()
      // Example: with priorities [1, 3], adding 3 goes before the existing 3 (newest first among
      // equals), and adding 5 goes past the loop and is appended.
      if (overlayNGPriority <= current.dialogNG.getPriority().toInt()) {
        // Steps back so that add inserts before current rather than after it.
        iterator.previous()
        iterator.add(OverlayData(overlayId, overlayNG))
        return overlayId
      }
    }
    overlays.add(OverlayData(overlayId, overlayNG))
    return overlayId
  }

  fun removeOverlay(overlayId: String?) {
    if (null != overlayId) {
      val overlayData = overlays.find {
        it.id == overlayId
      } ?: return

      // Matching by equals on id and dialog removes the first entry with this id.
      overlays.remove(overlayData)
    }
  }

  internal class OverlayData(val id: String, val dialogNG: OverlayDialogNG) {
    // Implement the equals and hashCode methods for OverlayData.

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OverlayData) return false

      if (id != other.id) return false
      if (dialogNG != other.dialogNG) return false

      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + dialogNG.hashCode()
      return result
    }

    override fun toString(): String {
      return "OverlayData(id=$id, dialogNG=$dialogNG)"
    }
  }
}
