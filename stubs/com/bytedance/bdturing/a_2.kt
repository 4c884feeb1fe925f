// Stand-in for the captcha SDK's entry (captcha is not rebuilt here): keeps the config; a challenge fails, there being no captcha server.
package com.bytedance.bdturing

import android.app.Activity
import decision.ChallengeConfig
import turing.TuringResultListener

class a_2 private constructor() {
    @Volatile
    private var config: b_2? = null

    fun f(config: b_2): a_2 {
        this.config = config
        return this
    }

    fun d(): b_2? = config

    fun i(activity: Activity?, challenge: ChallengeConfig, listener: TuringResultListener) {
        listener.onFailure(UNAVAILABLE, null)
    }

    companion object {
        /** The code a challenge ends with when no captcha can be shown. */
        const val UNAVAILABLE = 1

        private val instance = a_2()

        @JvmStatic
        fun e(): a_2 = instance
    }
}
