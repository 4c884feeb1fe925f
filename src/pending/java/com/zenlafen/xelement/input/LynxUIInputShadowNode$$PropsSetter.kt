/*
 * Forwards every shadow-node prop key to the LynxUIBaseInputShadowNode setter, so input shadow
 * nodes share the base input keys.
 */
package com.zenlafen.xelement.input

import com.zenlafen.tasm.behavior.l0_2
import com.zenlafen.tasm.behavior.shadow.ShadowNode

open class `LynxUIInputShadowNode$$PropsSetter` : `LynxUIBaseInputShadowNode$$PropsSetter`() {

    override fun b(node: ShadowNode?, key: String?, context: l0_2?) {
        super.b(node, key, context)
    }

}
