/*
 * Function object returning the wrapped HybridContext's page identifier on every call.
 */
package com.bytedance.lynx.hybrid.param

internal class PageIdentifierReference(private val receiver: HybridContext) :
    () -> String {

    override fun invoke(): String {
        return receiver.getPageIdentifier()
    }
}
