/*
 * Text area shadow node that inherits everything from LynxUIBaseInputShadowNode and overrides
 * nothing.
 */
package com.zenlafen.xelement.input

open class LynxUITextAreaShadowNode: LynxUIBaseInputShadowNode() {
}
