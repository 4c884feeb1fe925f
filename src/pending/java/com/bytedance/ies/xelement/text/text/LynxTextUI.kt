/*
 * Defines a text UI that draws through an AndroidText view, plus two helpers used with it. The
 * invoker maps a method name to the matching call on a LynxTextUI, passing on the same params and
 * callback. The props setter forwards every call unchanged, so property handling matches UIText.
 */
package com.bytedance.ies.xelement.text.text

import android.content.Context
import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.l0_2
import com.zenlafen.tasm.behavior.p_2
import com.zenlafen.tasm.behavior.ui.LynxBaseUI
import com.zenlafen.tasm.behavior.ui.text.AndroidText
import com.zenlafen.tasm.behavior.ui.text.UIText
import com.zenlafen.tasm.behavior.ui.text.`UIText$$PropsSetter`
import com.zenlafen.tasm.behavior.utils.a_2

class LynxTextUI : UIText {

  constructor(context: p_2) : this(context, null)

  constructor(context: p_2, params: Any?) : super(context, params)

  /**
   * Returns a new AndroidText on each call; nothing is cached here.
   */
  override fun createView(context: Context): AndroidText {
     return AndroidText(context)
  }

}

// Dispatches UI method calls by name to LynxTextUI.
@Keep
open class `LynxTextUI$$MethodInvoker` : a_2<LynxTextUI> {
    override fun invoke(obj: LynxTextUI, method: String, params: ReadableMap, callback: Callback) {
        // Matching is exact and case-sensitive, and any unlisted name falls to the else branch,
        // which answers through the callback without touching obj.
        when(method){
            "innerText" -> obj.innerText(params, callback)
            "boundingClientRect" -> obj.boundingClientRect(params, callback)
            "getSelectedText" -> obj.getSelectedText(params, callback)
            "setTextSelection" -> obj.setTextSelection(params, callback)
            "takeScreenshot" -> obj.takeScreenshot(params, callback)
            "fetchAccessibilityTargets" -> obj.fetchAccessibilityTargets(params, callback)
            "getTextBoundingRect" -> obj.getTextBoundingRect(params, callback)
            "requestUIInfo" -> obj.requestUIInfo(params, callback)
            "requestAccessibilityFocus" -> obj.requestAccessibilityFocus(params, callback)
            "scrollIntoView" -> obj.scrollIntoView(params, callback)
            else -> {
                // Unknown method name
                callback.invoke(3)
            }
        }
    }
}

open class `LynxTextUI$$PropsSetter` : `UIText$$PropsSetter`() {
    override fun a(ui: LynxBaseUI?, name: String?, props: l0_2?) {
        // Delegating with the same arguments keeps props behavior identical to the superclass.
        super.a(ui, name, props)
    }
}
