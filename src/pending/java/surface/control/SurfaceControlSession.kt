/*
 * Owns one lazily built SurfaceControl and the Surface made from it, and moves that control under
 * a parent with a buffer size in one transaction. attachToParent does nothing when the parent and
 * both sizes are unchanged. Otherwise it records them, creates the control if needed, and
 * reparents and resizes it, making it visible only when a parent is given. The surface getter
 * caches a Surface once the control exists and returns null before that. destroy releases both and
 * clears the references, so later calls build fresh ones.
 */
package surface.control

import android.view.Surface
import android.view.SurfaceControl
import androidx.annotation.RequiresApi
import logging.Logger2
import java.util.concurrent.atomic.AtomicInteger

class SurfaceControlSession : ControlSession {

  private var parentControl: SurfaceControl? = null

  private var width: Int = 0

  private var height: Int = 0

  private var surfaceControl: SurfaceControl? = null

  private var cachedSurface: Surface? = null

  @get:RequiresApi(29)
  override val surface: Surface?
    get() = cachedSurface ?: run {
      val control = surfaceControl
      if (control != null) {
        cachedSurface = SurfaceUtils.createSurface(control)
        cachedSurface
      } else {
        null
      }
    }

  @RequiresApi(29)
  override fun attachToParent(parent: SurfaceControl?, width: Int?, height: Int?) {
    // A null size never counts as a match, so passing null always reapplies and stores 0.
    val widthMatch = width != null && this.width == width
    val heightMatch = height != null && this.height == height
    if (parentControl == parent && widthMatch && heightMatch) {
      return
    }
    if (Logger2.enabled) {
      Logger2.debug(
          TAG,
          "parentSurfaceControl:$parent, width:$width, height:$height"
      )
    }
    parentControl = parent
    this.width = width ?: 0
    this.height = height ?: 0
    val control = ensureSurfaceControl()
    SurfaceTransaction.create()
        .reparent(control, parent)
        .setBufferSize(control, width ?: 0, height ?: 0)
        .setVisibility(control, parent != null)
        .apply()
  }

  @RequiresApi(29)
  fun ensureSurfaceControl(): SurfaceControl {
    surfaceControl?.let {
      return it
    }
    // The shared counter makes names distinct within the process, for example Vod-1, then Vod-2.
    val created = SurfaceControlBuilder.create()
        .setName("Vod-${sessionCounter.incrementAndGet()}")
        .setBufferSize(0, 0)
        .build()

    surfaceControl = created
    return created
  }

  @RequiresApi(29)
  override fun destroy() {
    cachedSurface?.release()
    cachedSurface = null
    surfaceControl?.release()
    surfaceControl = null
  }

  override fun toString(): String {
    return "$TAG:[mSurfaceControl:${surfaceControl}, mSurface:${cachedSurface}]"
  }

  companion object {

    private const val TAG = "MBSurfaceControlSession"

    private val sessionCounter = AtomicInteger(0)
  }

}
