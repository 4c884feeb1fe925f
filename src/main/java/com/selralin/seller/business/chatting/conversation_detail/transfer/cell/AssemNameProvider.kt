/*
 * Builds a name string for the held TransferOperatorViewModel class by prefixing "assem_" to the
 * name that ClassNameResolver resolves.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer.cell

import com.selralin.seller.business.chatting.conversation_detail.transfer.TransferOperatorViewModel
import kotlin.reflect.KClass
import reflection.ClassNameResolver

internal class AssemNameProvider(
    private val kClass: KClass<TransferOperatorViewModel>,
) : () -> String {
    override fun invoke(): String {
        // If the resolved name is Foo, this returns assem_Foo.
        return "assem_${ClassNameResolver.nameOf(kClass).name}"
    }
}
