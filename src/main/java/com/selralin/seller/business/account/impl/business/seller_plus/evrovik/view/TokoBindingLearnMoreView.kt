/*
 * Shows a centered message followed by two spaces and a tappable learn-more link. The link span is
 * built once in the constructor; a tap opens the action from the loaded Toko config and then runs
 * the onLinkClick lambda.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.selralin.seller.business.account.service.settings.TokoConfigSettings
import router.RouteNavigator
import app.resources.ColorRes2
import app.resources.ResourceIds
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import mux.spans.TextFormatter

class TokoBindingLearnMoreView : MuxTextView {
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, ColorRes2.defaultTextStyle)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    val linkRaw = LinkTextBuilder()
      .textRes(ResourceIds.learnMoreLink)
      .font(61)
      .onClick {
        onLinkClicked(context)
        onLinkClick()
      }
      .colorAttr(ColorRes2.linkTextColor)
      .build(context)
    // The builder result is cast, so construction throws ClassCastException if build ever returns
    // another CharSequence type.
    val link = linkRaw as SpannableStringBuilder

    gravity = Gravity.CENTER
    setMuxFont(61)
    // Falls back to black when the color attribute does not resolve in the current theme.
    setTextColor(MuxResourceUtils.resolveColor(context, ColorRes2.learnMoreTextColor) ?: Color.BLACK)
    text = TextFormatter
      .format(context.getString(ResourceIds.learnMoreMessage) + "  %s", link)
    movementMethod = MovementMethods
  }

  private var onLinkClick: () -> Unit = { }

  private companion object {
    fun onLinkClicked(context: Context) {
      // The config is loaded on each tap, not at construction, so the route follows the settings
      // current at click time.
      RouteNavigator.open(context, TokoConfigSettings.loadConfig().bindingLearnMoreAction)
    }
  }
}
