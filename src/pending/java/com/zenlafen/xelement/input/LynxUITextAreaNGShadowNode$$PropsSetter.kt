/*
 * Forwards every shadow-node prop key to the LynxUITextAreaShadowNode setter and adds no keys of
 * its own.
 */
package com.zenlafen.xelement.input

import com.zenlafen.tasm.behavior.l0_2
import com.zenlafen.tasm.behavior.shadow.ShadowNode

open class `LynxUITextAreaNGShadowNode$$PropsSetter` : `LynxUITextAreaShadowNode$$PropsSetter`() {
    override fun b(node: ShadowNode?, key: String?, context: l0_2?) {
        super.b(node, key, context)
    }
}
