// Stand-in for the verification SDK's challenge handler: the app's handler starts a challenge and reports its end through the callback.
package challenge

import android.content.Context

interface ChallengeHandler {
    fun init(context: Context?): Boolean

    fun isSilent(): Boolean

    fun startChallenge(challengeCode: Int, decisionConf: String, callback: Callback?)

    interface Callback {
        fun onSuccess()

        fun onFailure()
    }
}
