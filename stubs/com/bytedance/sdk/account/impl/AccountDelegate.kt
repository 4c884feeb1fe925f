// Stand-in for the account SDK's entry point (sign-in is not rebuilt here): one account service per process, with no user logged in until a test signs one in; a session that the server calls expired logs the user out.
package com.bytedance.sdk.account.impl

import accountsdk.AccountService
import accountsdk.CacheEvictor
import event.AccountEvent
import android.content.Context
import user.UserEntity
import user.UserInfo

class AccountDelegate private constructor(val context: Context) : AccountService {
    override var mobile: String? = null
    override var email: String? = null
    /** Set when the server answers that the session has expired: the user is out, and the listeners are told. */
    override var sessionInvalid: Boolean = false
        set(value) {
            val wasLogin = isLogin()
            field = value
            if (wasLogin && !isLogin()) listeners.forEach { it.onEvent(AccountEvent(LOGOUT, "session_expired")) }
        }
    private var user: UserInfo = UserInfo(uid = 0L)
    private val listeners = linkedSetOf<CacheEvictor>()

    override fun getAppContext(): UserEntity = user

    override fun isLogin(): Boolean = user.uid != 0L && !sessionInvalid

    override fun addListener(listener: CacheEvictor) {
        listeners += listener
    }

    /** The stand-in's own sign-in (no server here): sets the user and tells the listeners. */
    fun signIn(signedIn: UserInfo) {
        user = signedIn
        sessionInvalid = false
        listeners.forEach { it.onEvent(AccountEvent(LOGIN)) }
    }

    companion object {
        /** Event type of a sign-in. */
        const val LOGIN = 0

        /** Event type of a logout. */
        const val LOGOUT = 1

        @Volatile
        private var instance: AccountDelegate? = null

        @JvmStatic
        fun instance(context: Context): AccountService =
            instance ?: synchronized(this) {
                instance ?: AccountDelegate(context.applicationContext ?: context).also { instance = it }
            }
    }
}
