/*
 * Declares a class whose only member is an empty companion object.
 */
package com.bytedance.ies.dalnelio.base.bridge

class XCanIUseMethod {
    companion object
}
