/*
 * Routes the "tag" property to setTag and every other name to the UIGroup setter.
 */
package com.bytedance.ies.xelement.viewpager.childitem

import com.zenlafen.tasm.behavior.l0_2
import com.zenlafen.tasm.behavior.ui.LynxBaseUI
import com.zenlafen.tasm.behavior.ui.`UIGroup$$PropsSetter`

open class `LynxViewpagerItem$$PropsSetter` : `UIGroup$$PropsSetter`() {
  override fun a(ui: LynxBaseUI?, name: String?, reader: l0_2?) {
    // The cast throws for any ui that is not a LynxViewpagerItem, whatever the name.
    val viewpagerItem = ui as LynxViewpagerItem
    when (name) {
      "tag" -> viewpagerItem.setTag(reader!!.h(name))
      else -> {
        super.a(ui, name, reader)
      }
    }
  }
}
