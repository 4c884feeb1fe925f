/*
 * Sets props for LynxSwiperItemView without adding any of its own: every key goes to the UIView
 * setter.
 */
package com.bytedance.ies.xelement.banner

import com.zenlafen.tasm.behavior.l0_2
import com.zenlafen.tasm.behavior.ui.LynxBaseUI
import com.zenlafen.tasm.behavior.ui.view.`UIView$$PropsSetter`

open class `LynxSwiperItemView$$PropsSetter` : `UIView$$PropsSetter`() {
    override fun a(
        ui: LynxBaseUI?,
        key: String?,
        context: l0_2?,
    ) {
        super.a(ui, key, context)
    }
}
