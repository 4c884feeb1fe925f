/*
 * Runs as a configuration block on an icon config. It computes the pixel size on each call and
 * uses that one value for both width and height.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.content.res.Resources
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import kotlin.math.roundToInt

/**
 * Gives the mux icon a 24dp square size and the input panel icon.
 */
internal object ChatInputAssemV2KClosure9 : (MuxIconConfig) -> Unit {
  override fun invoke(mux: MuxIconConfig) {
    // Uses the system display metrics, not a context's, and rounds to the nearest pixel: at
    // density 2.0, 24dp gives 48px; at 2.75 it gives 66px.
    val sizePx = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      24f,
      Resources.getSystem().displayMetrics
    ).roundToInt()

    mux.setWidth(sizePx)
    mux.setHeight(sizePx)
    mux.setIconRes(ChatResources.ChatIntegerRes.inputPanelIcon)
  }
}
