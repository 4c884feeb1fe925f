/*
 * Defers a call to ChatPushAssem.loadData on the captured receiver until invoked.
 */
package com.selralin.seller.business.setting.notification.assem

internal class LoadDataReference(private val receiver: Any?) : () -> Unit {
    override fun invoke() {
        (receiver as ChatPushAssem).loadData()
    }
}
