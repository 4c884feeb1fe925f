/*
 * Routes a method name sent through the UI bridge to the matching TTSUIImage method, passing the
 * parameter map and callback along.
 */
package com.bytedance.i18n.magellan.spark_kit.lynx

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.a_2

@Keep
open class `TTSUIImage$$MethodInvoker` : a_2<TTSUIImage> {
    override fun invoke(image: TTSUIImage, s: String, map: ReadableMap, callback: Callback) {
        // startAnimate is the only branch that drops both map and callback, so its caller gets no
        // callback from here. Any unlisted name invokes the callback with 3.
        when (s) {
            "pauseAnimation" -> image.pauseAnimation(map, callback)
            "startAnimate" -> image.startAnimate()
            "stopAnimation" -> image.stopAnimation(map, callback)
            "innerText" -> image.innerText(map, callback)
            "boundingClientRect" -> image.boundingClientRect(map, callback)
            "takeScreenshot" -> image.takeScreenshot(map, callback)
            "fetchAccessibilityTargets" -> image.fetchAccessibilityTargets(map, callback)
            "resumeAnimation" -> image.resumeAnimation(map, callback)
            "requestUIInfo" -> image.requestUIInfo(map, callback)
            "requestAccessibilityFocus" -> image.requestAccessibilityFocus(map, callback)
            "scrollIntoView" -> image.scrollIntoView(map, callback)
            else -> callback.invoke(3)
        }
    }
}
