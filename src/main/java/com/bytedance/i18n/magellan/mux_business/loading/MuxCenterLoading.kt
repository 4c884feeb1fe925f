/*
 * A RelativeLayout that inflates the center-loading layout into itself on construction and keeps a
 * view binding to it.
 */
package com.bytedance.i18n.magellan.mux_business.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxCenterLoadingBinding
import app.resources4.LayoutIds
import res.ViewIds

open class MuxCenterLoading @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
  ) : RelativeLayout(context, attrs, defStyleAttr) {

  /**
   * Binds to the loadingRoot view inside the inflated content; the !! throws during construction
   * if that id is absent.
   */
  val binding = MuxCenterLoadingBinding.bind(
    inflate(
      context,
      LayoutIds.muxCenterLoading,
      this
    ).findViewById<View>(
      ViewIds.loadingRoot
    )!!
  )
}
