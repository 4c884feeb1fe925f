/*
 * Routes a UI method call, named by a string, to the matching method of the given
 * LynxSwiperItemView. The request params and the callback are passed through unchanged. The class
 * is kept under @Keep so the invoker stays present and keeps its name.
 */
package com.bytedance.ies.xelement.banner

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.a_2

@Keep
open class `LynxSwiperItemView$$MethodInvoker` : a_2<LynxSwiperItemView> {
    override fun invoke(
        content: LynxSwiperItemView,
        method: String,
        params: ReadableMap,
        callback: Callback,
    ) {
        // Any method name not listed here is answered by invoking the callback with the code 3,
        // and no view method is called.
        when (method) {
            "boundingClientRect" -> content.boundingClientRect(params, callback)
            "requestUIInfo" -> content.requestUIInfo(params, callback)
            "requestAccessibilityFocus" -> content.requestAccessibilityFocus(params, callback)
            "fetchAccessibilityTargets" -> content.fetchAccessibilityTargets(params, callback)
            "scrollIntoView" -> content.scrollIntoView(params, callback)
            "innerText" -> content.innerText(params, callback)
            "takeScreenshot" -> content.takeScreenshot(params, callback)
            else -> callback.invoke(3)
        }
    }
}
