/*
 * Returns the ViewModelStore kept in the AssemVMLazyFactory holder for the given lazy. The holder
 * is looked up on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelStore


import assem.owner.AssemVMLazyFactory

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LazyViewModelStoreLambda(
    private val lazy: Lazy<*>
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {


    override fun invoke(): ViewModelStore {
        return AssemVMLazyFactory.getHolder(lazy).store
    }


}
