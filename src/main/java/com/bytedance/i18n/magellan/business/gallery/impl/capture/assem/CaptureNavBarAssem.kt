/*
 * Wires the capture screen's close icon: a tap, debounced at 300 ms, reports a simple close click
 * and then finishes the host activity, and a null view is ignored.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.capture.assem

import android.view.View
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import gallery.R
import app.imageselect.ImageSelectMonitor

class CaptureNavBarAssem : UIContentAssem() {
  override fun onViewCreated(view: View) {
    view.requireViewById<MuxIconView>(R.id.capture_close_btn).setOnClickListener(object : DebouncedClickListener(300) {
      override fun onDebouncedClick(v: View?) {
        v ?: return
        // The report is sent before the activity finishes.
        ImageSelectMonitor.reportSimpleClick("media_selector_capture_close")
        activity?.finish()
      }
    })
  }
}
