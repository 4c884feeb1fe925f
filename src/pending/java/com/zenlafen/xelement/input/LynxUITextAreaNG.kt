/*
 * Text area element whose behaviour is wholly inherited from LynxUITextArea.
 */
package com.zenlafen.xelement.input

import com.zenlafen.tasm.behavior.p_2

class LynxUITextAreaNG(context: p_2, params:Any?): LynxUITextArea(context, params) {
}
