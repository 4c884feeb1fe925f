/*
 * Routes a method call on a LynxUITextAreaNG to the member with the same name, using an exact,
 * case-sensitive string match. Params and callback are passed through unchanged. An unmatched name
 * gets the integer 3 through the callback without ui or params being touched.
 */
package com.zenlafen.xelement.input

import androidx.annotation.Keep
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.utils.a_2

/**
 * Dispatches UI method calls on [LynxUITextAreaNG] by method name.
 */
@Keep
open class `LynxUITextAreaNG$$MethodInvoker` : a_2<LynxUITextAreaNG> {


    /**
     * Here ui and params are nullable, but every recognised branch asserts them with !!. If either
     * is null, a NullPointerException is thrown before the target method runs. For example, a null
     * ui with "blur" throws, while a null ui with "nope" still reaches the callback.
     */
    override fun invoke(ui: LynxUITextAreaNG?, method: String, params: ReadableMap?, callback: Callback) {
        when(method){
            "innerText" -> ui!!.innerText(params!!,callback);
            "boundingClientRect" -> ui!!.boundingClientRect(params!!, callback);
            "blur" -> ui!!.blur(params!!,callback);
            "focus" -> ui!!.focus(params!!,callback);
            "takeScreenshot" -> ui!!.takeScreenshot(params!!, callback);
            "fetchAccessibilityTargets"->ui!!.fetchAccessibilityTargets(params!!,callback);
            "setSelectionRange"-> ui!!.setSelectionRange(params!!,callback);
            "setValue"-> ui!!.setValue(params!!,callback);
            "requestUIInfo"-> ui!!.requestUIInfo(params!!,callback);
            "requestAccessibilityFocus"-> ui!!.requestAccessibilityFocus(params!!,callback);
            "scrollIntoView"-> ui!!.scrollIntoView(params!!,callback);
            "getValue"-> ui!!.getValue(params!!,callback);

            // unknown method name
            else -> callback.invoke(3)
        }
    }
}
