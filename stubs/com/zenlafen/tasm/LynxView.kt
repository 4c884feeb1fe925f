// Stand-in for the Lynx engine's view: the view a Lynx page renders into; no engine renders here, so it shows nothing of its own; the global events sent to its page's script are kept in order.
package com.zenlafen.tasm

import android.content.Context
import android.widget.FrameLayout

open class LynxView(context: Context) : FrameLayout(context) {
    /** The global events sent to the page's main-thread (Lepus) script, by name with their params. */
    val lepusGlobalEvents: MutableList<Pair<String, List<Any?>>> = mutableListOf()

    fun sendGlobalEventToLepus(name: String, params: List<Any?>) {
        lepusGlobalEvents.add(name to params)
    }
}
