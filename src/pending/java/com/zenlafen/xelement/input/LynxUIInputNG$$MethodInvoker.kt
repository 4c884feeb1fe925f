/*
 * Routes a method call on a LynxUIInputNG to the member with the same name, passing params and
 * callback through unchanged. Twelve names are recognised. Any other name gets one callback call
 * with the integer 3 and no other argument.
 */
package com.zenlafen.xelement.input

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.a_2

/**
 * Dispatches UI method calls on [LynxUIInputNG] by method name.
 */
@Keep
open class `LynxUIInputNG$$MethodInvoker` : a_2<LynxUIInputNG> {
    override fun invoke(
            ui: LynxUIInputNG,
            method: String,
            params: ReadableMap,
            callback: Callback
    ) {
        // Matching is exact and case-sensitive, so "Focus" or "getvalue" both fall through to
        // else. Each recognised branch makes exactly one call on ui.
        when (method) {
            "innerText" -> ui.innerText(params, callback);
            "boundingClientRect" -> ui.boundingClientRect(params, callback);
            "blur" -> ui.blur(params, callback);
            "focus" -> ui.focus(params, callback);
            "takeScreenshot" -> ui.takeScreenshot(params, callback);
            "fetchAccessibilityTargets"-> ui.fetchAccessibilityTargets(params, callback);
            "setSelectionRange"-> ui.setSelectionRange(params, callback);
            "setValue"-> ui.setValue(params, callback);
            "requestUIInfo"-> ui.requestUIInfo(params, callback);
            "requestAccessibilityFocus"-> ui.requestAccessibilityFocus(params, callback);
            "scrollIntoView"-> ui.scrollIntoView(params, callback);
            "getValue"-> ui.getValue(params, callback);

            // unknown method name
            else -> callback.invoke(3)
        }
    }
}
