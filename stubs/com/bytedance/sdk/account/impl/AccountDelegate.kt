// Stand-in for the account SDK's entry point (sign-in is not rebuilt here): one account service per process, with no user logged in.
package com.bytedance.sdk.account.impl

import accountsdk.AccountService
import accountsdk.CacheEvictor
import android.content.Context
import user.UserEntity
import user.UserInfo

class AccountDelegate private constructor(val context: Context) : AccountService {
    override var mobile: String? = null
    override var sessionInvalid: Boolean = false
    private val user: UserInfo = UserInfo(uid = 0L)
    private val listeners = mutableListOf<CacheEvictor>()

    override fun getAppContext(): UserEntity = user

    override fun isLogin(): Boolean = user.uid != 0L && !sessionInvalid

    override fun addListener(listener: CacheEvictor) {
        listeners += listener
    }

    companion object {
        @Volatile
        private var instance: AccountDelegate? = null

        @JvmStatic
        fun instance(context: Context): AccountService =
            instance ?: synchronized(this) {
                instance ?: AccountDelegate(context.applicationContext ?: context).also { instance = it }
            }
    }
}
