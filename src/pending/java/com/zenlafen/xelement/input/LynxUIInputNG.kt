/*
 * Input element whose behaviour is wholly inherited from LynxUIInput.
 */
package com.zenlafen.xelement.input

import com.zenlafen.tasm.behavior.p_2

class LynxUIInputNG(context: p_2, params: Any?): LynxUIInput(context, params) {
}
