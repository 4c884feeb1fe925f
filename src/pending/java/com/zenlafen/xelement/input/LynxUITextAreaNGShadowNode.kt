/*
 * Shadow node that adds nothing to LynxUITextAreaShadowNode and is left open for subclassing.
 */
package com.zenlafen.xelement.input

open class LynxUITextAreaNGShadowNode: LynxUITextAreaShadowNode() {
}
