package com.selralin.seller.business.setting.notification.assem

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to ChatPushAssem.loadData, bound to the given receiver.
 */
internal class LoadDataReference(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, ChatPushAssem::class.java, "loadData", "loadData()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as ChatPushAssem).loadData()
    }
}
