// Stand-in for the sign-in SDK's session client accessor: one dispatcher per process.
package com.bytedance.sdk.account.impl

import accountclient.EventDispatcher

object c_2 {
    private val dispatcher = EventDispatcher()

    @JvmStatic
    fun instance(): EventDispatcher = dispatcher
}
