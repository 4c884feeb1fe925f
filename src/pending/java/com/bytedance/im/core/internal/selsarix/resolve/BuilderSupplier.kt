/*
 * Acts as a function that returns ConversationBuilder.newBuilder(clientContext) on every call.
 * Callers can pass it wherever a () -> ConversationBuilder is expected.
 */
package com.bytedance.im.core.internal.selsarix.resolve

import im.client.ClientContext
import builder.ConversationBuilder

internal class BuilderSupplier(private val clientContext: ClientContext) : () -> ConversationBuilder {
    override fun invoke(): ConversationBuilder {
        return ConversationBuilder.newBuilder(clientContext)
    }
}
