/*
 * Property setter for TTSUIImage that passes every property name and value straight to the UIImage
 * setter and adds none of its own.
 */
package com.bytedance.i18n.magellan.spark_kit.lynx

import com.zenlafen.tasm.behavior.l0_2
import com.zenlafen.tasm.behavior.ui.LynxBaseUI
import com.zenlafen.tasm.ui.image.`UIImage$$PropsSetter`

open class `TTSUIImage$$PropsSetter` : `UIImage$$PropsSetter`() {
    override fun a(ui: LynxBaseUI, s: String, value: l0_2) {
        super.a(ui, s, value)
    }
}
