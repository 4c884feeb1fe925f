/*
 * Dispatches calls by name to a LynxFoldToolbar. Each of the seven recognised names goes with its
 * params and callback to the element method of the same name.
 */
package com.bytedance.ies.xelement.viewpager.childitem

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.a_2

/**
 * Keep stops shrinking tools from removing or renaming this class.
 */
@Keep
open class `LynxFoldToolbar$$MethodInvoker` : a_2<LynxFoldToolbar> {
  override fun invoke(element: LynxFoldToolbar, method: String, params: ReadableMap, callback: Callback) {
    // Any other name only invokes the callback with the code 3; no element method runs.
    when (method) {
      "boundingClientRect" -> element.boundingClientRect(params, callback)
      "scrollIntoView" -> element.scrollIntoView(params, callback)
      "innerText" -> element.innerText(params, callback)
      "requestUIInfo" -> element.requestUIInfo(params, callback)
      "takeScreenshot" -> element.takeScreenshot(params, callback)
      "requestAccessibilityFocus" -> element.requestAccessibilityFocus(params, callback)
      "fetchAccessibilityTargets" -> element.fetchAccessibilityTargets(params, callback)
      else -> callback.invoke(3)
    }
  }
}
