/*
 * Shadow node that adds nothing to LynxUIInputShadowNode and is left open for subclassing.
 */
package com.zenlafen.xelement.input

open class LynxUIInputNGShadowNode :LynxUIInputShadowNode(){
}
