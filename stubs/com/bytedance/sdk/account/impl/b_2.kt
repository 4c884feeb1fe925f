// Stand-in for the sign-in SDK's phone account client accessor: one client per process.
package com.bytedance.sdk.account.impl

import accountclient.AccountClient

object b_2 {
    private val client = AccountClient()

    @JvmStatic
    fun instance(): AccountClient = client
}
