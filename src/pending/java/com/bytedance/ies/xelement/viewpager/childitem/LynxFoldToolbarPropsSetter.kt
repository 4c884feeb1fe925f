/*
 * Handles no property names of its own and passes every property to the UIGroup setter.
 */
package com.bytedance.ies.xelement.viewpager.childitem

import com.zenlafen.tasm.behavior.l0_2
import com.zenlafen.tasm.behavior.ui.LynxBaseUI
import com.zenlafen.tasm.behavior.ui.`UIGroup$$PropsSetter`

open class `LynxFoldToolbar$$PropsSetter` : `UIGroup$$PropsSetter`() {
  override fun a(ui: LynxBaseUI?, name: String?, reader: l0_2?) {
    when (name) {
      else -> {
        super.a(ui, name, reader)
      }
    }
  }
}
