/*
 * Sends LynxUIInputNG props through the LynxUIInput props setter unchanged and adds no keys of its
 * own.
 */
package com.zenlafen.xelement.input

import com.zenlafen.tasm.behavior.l0_2
import com.zenlafen.tasm.behavior.ui.LynxBaseUI

open class `LynxUIInputNG$$PropsSetter` : `LynxUIInput$$PropsSetter`() {
    override fun a(ui: LynxBaseUI?, key: String?, context: l0_2?) {
        super.a(ui, key, context)
    }

}
