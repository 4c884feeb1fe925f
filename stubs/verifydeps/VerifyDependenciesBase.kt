// Stand-in for the verification SDK's dependency base (verification is not rebuilt here): what the app hands the SDK.
package verifydeps

import android.content.Context
import challenge.ChallengeHandler
import csrf.CsrfCallback
import initialization.InitTask

abstract class VerifyDependenciesBase {
    abstract fun getDomain(): String

    abstract fun isDebugMode(): Boolean

    abstract fun isSecureMode(): Boolean

    abstract fun isAccountRequired(): Boolean

    abstract fun createChallengeHandler(): ChallengeHandler

    abstract fun getCsrfCallback(): CsrfCallback?

    abstract fun createInitTask(): InitTask

    abstract fun getApplicationContext(): Context
}
