/*
 * Dispatches Lynx UI method calls by name to the matching TTSFlattenUIImage method, passing params
 * and callback. startAnimate gets neither, so its callback is never invoked here. Any unrecognised
 * method name invokes the callback with 3.
 */
package com.bytedance.i18n.magellan.spark_kit.lynx

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.a_2

@Keep
open class `TTSFlattenUIImage$$MethodInvoker` : a_2<TTSFlattenUIImage> {

  override fun invoke(
    impl: TTSFlattenUIImage,
    method: String,
    params: ReadableMap,
    callback: Callback
  ) {
    when (method) {
      "pauseAnimation" -> impl.pauseAnimation(params, callback)
      "startAnimate" -> impl.startAnimate()
      "stopAnimation" -> impl.stopAnimation(params, callback)
      "innerText" -> impl.innerText(params, callback)
      "boundingClientRect" -> impl.boundingClientRect(params, callback)
      "fetchAccessibilityTargets" -> impl.fetchAccessibilityTargets(params, callback)
      "resumeAnimation" -> impl.resumeAnimation(params, callback)
      "requestUIInfo" -> impl.requestUIInfo(params, callback)
      "requestAccessibilityFocus" -> impl.requestAccessibilityFocus(params, callback)
      "scrollIntoView" -> impl.scrollIntoView(params, callback)
      else -> callback.invoke(3)
    }
  }
}
