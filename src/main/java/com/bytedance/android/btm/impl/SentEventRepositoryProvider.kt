package com.bytedance.android.btm.impl

import kotlin.jvm.functions.Function0
import app.page.BtmConfigHolder
import app.page.BtmConfigHolder.SentEventRepository

/**
 * Looks the repository up from BtmConfigHolder, where the host sets it, on every call.
 */
object SentEventRepositoryProvider : Function0<SentEventRepository?> {
    override fun invoke(): SentEventRepository? {
        return BtmConfigHolder.sentEventRepository
    }
}
