/*
 * Sends LynxUITextAreaNG props through the LynxUITextArea props setter unchanged and adds no keys.
 */
package com.zenlafen.xelement.input

import com.zenlafen.tasm.behavior.l0_2
import com.zenlafen.tasm.behavior.ui.LynxBaseUI

open class `LynxUITextAreaNG$$PropsSetter` : `LynxUITextArea$$PropsSetter`() {
    override fun a(ui: LynxBaseUI?, key: String?, context: l0_2?) {
        super.a(ui, key, context)
    }
}
