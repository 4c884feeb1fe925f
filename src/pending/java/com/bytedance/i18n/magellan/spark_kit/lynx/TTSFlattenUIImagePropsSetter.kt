/*
 * Prop setter for TTSFlattenUIImage that passes every property unchanged to the FlattenUIImage
 * setter.
 */
package com.bytedance.i18n.magellan.spark_kit.lynx

import com.zenlafen.tasm.behavior.l0_2
import com.zenlafen.tasm.behavior.ui.LynxBaseUI
import com.zenlafen.tasm.ui.image.`FlattenUIImage$$PropsSetter`

open class `TTSFlattenUIImage$$PropsSetter` : `FlattenUIImage$$PropsSetter`() {

  override fun a(uiImpl: LynxBaseUI, name: String, value: l0_2) {
    super.a(uiImpl, name, value)
  }
}
