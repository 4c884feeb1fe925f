package com.selralin.seller.business.account.impl.v2.sendcode

import android.view.View

import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

/**
 * Debounced click listener that ignores every click.
 */
class EmptyClickListener(delayInterval: Long) : DebouncedClickListener(delayInterval) {
  /**
   * The body is left empty so clicks are swallowed while still going through the debounce.
   */
  public override fun onDebouncedClick(view: View?) {
  }
}
