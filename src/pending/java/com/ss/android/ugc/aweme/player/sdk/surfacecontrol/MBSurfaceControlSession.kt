/*
 * Owns one SurfaceControl and the Surface built from it, both created lazily and dropped together
 * by destroy. updateParent records the parent and size, then sends one transaction that reparents
 * the control, sizes its buffer and shows it only when a parent is given. getSurface can only
 * build a Surface once a SurfaceControl exists, so updateParent or getOrCreateSurfaceControl must
 * run first; until then it returns null.
 */
package com.ss.android.ugc.aweme.player.sdk.surfacecontrol

import android.view.Surface
import android.view.SurfaceControl
import androidx.annotation.RequiresApi
import playerlog.PlayerLog
import surfacecompat.SendMsgException
import surfacecompat.SurfaceControlFactory
import surfacecompat.SurfaceFactory
import surfacecompat.TransactionFactory
import java.util.concurrent.atomic.AtomicInteger

// This class is not thread-safe.
class MBSurfaceControlSession : SendMsgException {

    private var surfaceControl: SurfaceControl? = null
    private var surface: Surface? = null
  private var parentSurfaceControl: SurfaceControl? = null
  private var width: Int = 0
  private var height: Int = 0

    @RequiresApi(29)
    override fun getSurface(): Surface? {
        surface?.let { return it }
      surfaceControl?.let {
        surface = SurfaceFactory.create(it)
        return surface
      }
      return null
    }

    @RequiresApi(29)
    override fun updateParent(
        parentControl: SurfaceControl?,
        newWidth: Int?,
        newHeight: Int?
    ) {
      // The early return needs both sizes non-null; a null size always reapplies, so with width 0
      // and newWidth null the transaction is still sent.
      if (parentSurfaceControl == parentControl
        && (newWidth != null && width == newWidth)
        && (newHeight != null && height == newHeight)) {
        return
      }
      if (PlayerLog.enabled) {
        PlayerLog.debug(
            "MBSurfaceControlSession",
            "parentSurfaceControl:$parentControl, width:$newWidth, height:$newHeight")
      }
      parentSurfaceControl = parentControl
      // A null size is stored as 0, the same value the transaction below receives.
      width = newWidth ?: 0
      height = newHeight ?: 0
      val viewSurfaceControl = getOrCreateSurfaceControl()
      TransactionFactory.newTransaction()
          .reparent(viewSurfaceControl, parentControl)
          .setBufferSize(viewSurfaceControl, newWidth ?: 0, newHeight ?: 0)
          .setVisibility(viewSurfaceControl, parentControl != null)
          .apply()
    }

    @RequiresApi(29)
    fun getOrCreateSurfaceControl(): SurfaceControl {
        surfaceControl?.let { return it }
        // The counter lives in the companion, so every session in the process draws a distinct
        // number for its name.
        surfaceControl =
            SurfaceControlFactory.newBuilder()
                .setName("Vod-${sessionCounter.incrementAndGet()}")
                .setBufferSize(0, 0)
                .build()
      return surfaceControl as SurfaceControl
    }

    @RequiresApi(29)
    override fun destroy() {
        // After this, getSurface returns null until a new SurfaceControl is created.
        surface?.release()
        surface = null
        surfaceControl?.release()
        surfaceControl = null
    }

    override fun toString(): String {
        return "MBSurfaceControlSession:[mSurfaceControl:${surfaceControl}, mSurface:$surface]"
    }

    companion object {
        private val sessionCounter = AtomicInteger(0)
    }
}
