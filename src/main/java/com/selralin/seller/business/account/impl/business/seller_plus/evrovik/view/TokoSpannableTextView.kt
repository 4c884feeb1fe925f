/*
 * Shows caller-given content followed by a tappable link whose handler is set separately; the link
 * span is rebuilt on each setContentWithLink call.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import app.resources.ColorRes2
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import mux.spans.TextFormatter

class TokoSpannableTextView : MuxTextView {
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, ColorRes2.defaultTextStyle)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  private var onLinkClick: () -> Unit = { }

  fun setOnLinkClick(callback: () -> Unit) {
    onLinkClick = callback
  }

  fun setContentWithLink(content: String, linkText: String) {
    // The onClick lambda calls onLinkClick when tapped rather than capturing it now, so a callback
    // set after this call still runs.
    val linkRaw = LinkTextBuilder()
      .text(linkText)
      .onClick { onLinkClick() }
      .colorAttr(ColorRes2.linkTextColor)
      .build(context)

    // The cast throws ClassCastException if build returns anything other than a
    // SpannableStringBuilder.
    val link = linkRaw as SpannableStringBuilder

    // Falls back to black when the body color attribute does not resolve.
    setTextColor(MuxResourceUtils.resolveColor(context, ColorRes2.bodyTextColor) ?: Color.BLACK)

    // Two spaces separate content from the link; content is passed as an argument, so the
    // formatter does not read it as a format pattern.
    text = TextFormatter.format("%s  %s", SpannableStringBuilder(content), link)
    movementMethod = MovementMethods
  }
}
